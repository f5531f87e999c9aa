package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.NotificationLogs;

/**
 * NotificationLogsCloseClickListener handles click events on the close button
 * in the NotificationLogs activity. This listener is triggered when the user
 * wants to exit the notification viewing screen and return to the previous activity.
 */
public class NotificationLogsCloseClickListener implements View.OnClickListener{

    /**
     * Reference to the NotificationLogs activity instance
     */
    public final NotificationLogs logs;

    /**
     * Constructs a new NotificationLogsCloseClickListener
     * @param logs Reference to the NotificationLogs activity
     */
    public NotificationLogsCloseClickListener(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Called when the close button is clicked
     * Finishes the activity, returning to the previous screen
     */
    @Override
    public void onClick(View view) {
        // Finishes NotificationLogs so the user returns to the screen that opened it.
        logs.finish();
    }
}
