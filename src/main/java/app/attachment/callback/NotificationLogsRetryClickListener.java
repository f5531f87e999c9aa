package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.NotificationLogs;

import org.json.JSONException;

/**
 * NotificationLogsRetryClickListener handles click events on the "Try Again" button
 * in the NotificationLogs activity. It allows the user to retry loading notification
 * data after a previous attempt has failed.
 */
public class NotificationLogsRetryClickListener implements View.OnClickListener{

    public final NotificationLogs logs;

    /**
     * Constructs a new NotificationLogsRetryClickListener
     * @param logs Reference to the NotificationLogs activity
     */
    public NotificationLogsRetryClickListener(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Called when the "Try Again" button is clicked
     * Resets the UI to loading state and retries the notification loading process
     */
    @Override
    public void onClick(View view) {
        // Reset UI to loading state
        logs.progressConnection.setVisibility(View.VISIBLE);
        logs.tryagain.setVisibility(View.GONE);

        // The loading views are set before the call. Only a JSONException thrown directly by
        // loadNotifications restores the try-again state.
        try {
            // Retry loading notifications with the currently selected filter
            logs.loadNotifications(logs.selectedType);
        } catch (JSONException e) {
            // If the retry fails, return to error state
            logs.progressConnection.setVisibility(View.GONE);
            logs.tryagain.setVisibility(View.VISIBLE);
        }

    }
}
