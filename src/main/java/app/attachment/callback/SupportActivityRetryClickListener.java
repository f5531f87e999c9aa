package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.SupportActivity;

import org.json.JSONException;

/**
 * SupportActivityRetryClickListener handles click events on the "Try Again" button
 * in the SupportActivity. It allows the user to retry loading the support page
 * after a previous attempt has failed.
 */
public class SupportActivityRetryClickListener implements View.OnClickListener{

    /**
     * Reference to the SupportActivity instance
     */
    public final SupportActivity activity;

    /**
     * Constructs a new SupportActivityRetryClickListener
     * @param activity Reference to the SupportActivity instance
     */
    public SupportActivityRetryClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the "Try Again" button is clicked
     * Resets the UI to loading state and reloads the support page
     */
    @Override
    public void onClick(View v) {
        // The loading state is shown before the call. Only a JSONException thrown synchronously by
        // loadSupportPage brings back the retry button here.
        try {
            // Reset UI to loading state
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.tv_tryAgain.setVisibility(View.GONE);

            // Retry loading the support page
            activity.loadSupportPage();
        } catch (JSONException e) {
            // If the retry fails, return to error state
            activity.progressBar.setVisibility(View.GONE);
            activity.tv_tryAgain.setVisibility(View.VISIBLE);
        }
    }
}
