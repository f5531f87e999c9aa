package app.attachment.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.SupportActivity;

import java.util.Objects;

/**
 * SupportActivityCopyTextClickListener handles click events on the copy button
 * in the SupportActivity. It copies the activity's share text to the clipboard
 * and shows a confirmation Toast message.
 */
public class SupportActivityCopyTextClickListener implements View.OnClickListener{

    /**
     * Reference to the SupportActivity instance
     */
    public final SupportActivity activity;

    /**
     * Constructs a new SupportActivityCopyTextClickListener
     * @param activity Reference to the SupportActivity instance
     */
    public SupportActivityCopyTextClickListener(SupportActivity activity) {
        // Only the activity is stored. context and shareText are read on each click, so the share
        // text current at click time is what gets copied.
        this.activity = activity;
    }

    /**
     * Called when the copy button is clicked
     * Copies the share text to clipboard and shows a confirmation toast
     */
    @Override
    public void onClick(View view) {
        // Get the context for system services
        Context context = activity.context;

        // Get the text to be copied from the activity
        String copiedText = activity.copyInfoMessage;

        Objects.requireNonNull(activity);

        // Get the Android ClipboardManager service
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Create a ClipData object containing the text
        // The first parameter is a label that identifies this clip
        // The second parameter is the actual text to copy
        ClipData clip = ClipData.newPlainText("Copied Text", copiedText);

        // Set the clip as the clipboard's primary content
        clipboard.setPrimaryClip(clip);

        // Show a toast notification to confirm copying
        Toast.makeText(context, activity.getResources().getString(R.string.toast_copy_text), Toast.LENGTH_SHORT).show();
    }
}
