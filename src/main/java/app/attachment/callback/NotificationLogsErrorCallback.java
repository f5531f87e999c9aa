package app.attachment.callback;

import com.jalrarix.platforms.school.NotificationLogs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * NotificationLogsErrorCallback implements Response.ErrorListener to handle
 * network errors or server errors when fetching notifications.
 * It prevents further loading attempts when an error occurs.
 */
public class NotificationLogsErrorCallback implements Response.ErrorListener {
    /**
     * After an error canLoad stays false, so scrolling requests no more pages until a successful
     * NotificationLoadCallback response or other code sets it true.
     */
    public final NotificationLogs logs;

    /**
     * Constructor for NotificationLogsErrorCallback
     * @param logs The NotificationLogs activity instance to update loading state
     */
    public NotificationLogsErrorCallback(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Handles error responses from the server or network
     * Sets canLoad flag to false to prevent further loading attempts
     * @param error The error that occurred during the request
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Prevent further loading attempts when an error occurs
        logs.canLoadMore = false;
    }
}
