package app.attachment.callback;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.school.NotificationLogs;

import org.json.JSONException;

/**
 * NotificationLogsSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener
 * to handle pull-to-refresh gestures by the user.
 * When triggered, it reloads the notification list from scratch.
 */
public class NotificationLogsSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NotificationLogs logs;

    /**
     * Constructor for NotificationLogsSwipeRefreshListener
     * @param logs The NotificationLogs activity instance to refresh
     */
    public NotificationLogsSwipeRefreshListener(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Called when user performs a pull-to-refresh gesture
     * Shows loading shimmer effect and reloads the current notification type
     */
    @Override
    public void onRefresh() {
        // The request starts before the views switch. If loadNotifications throws JSONException,
        // the list stays visible and no shimmer starts.
        try {
            // Reload notifications for the currently selected type
            logs.loadNotifications(logs.selectedType);

            // Hide the main content and show loading indicators
            logs.recyclerView.setVisibility(View.GONE);
            // Both content containers are hidden, so only notificationFlipper's loading view is
            // shown.
            logs.load.setVisibility(View.GONE);

            // Start the shimmer animation and display it
            logs.value.startShimmer();
            logs.notificationFlipper.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            // Log any JSON parsing errors
            e.printStackTrace();
        }
    }
}
