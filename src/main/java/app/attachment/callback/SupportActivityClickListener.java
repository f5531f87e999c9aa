package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.SupportActivity;

import java.io.UnsupportedEncodingException;

/**
 * SupportActivityClickListener handles click events in the SupportActivity
 * that open the WhatsApp support chat.
 */
public class SupportActivityClickListener implements View.OnClickListener {

    /**
     * Reference to the SupportActivity instance
     */
    public final SupportActivity activity;

    /**
     * Constructs a new SupportActivityClickListener
     * @param activity Reference to the SupportActivity instance
     */
    public SupportActivityClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the view is clicked
     * Opens the WhatsApp support chat
     */
    @Override
    public void onClick(View v) {
        try {
            // openWhatsapp declares UnsupportedEncodingException. It is only printed, and the
            // click then has no other effect.
            SupportActivity.openWhatsapp(activity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
