/*
 * Refresh button for the notification list. It starts the swipe spinner, then reloads the
 * notifications and sets the page counter back to 1.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.NotificationList;

import org.json.JSONException;

/**
 * Refresh click listener for NotificationList.
 * Starts the refresh spinner and reloads data.
 */
public class NotificationRefreshClickListener implements View.OnClickListener {

    public final NotificationList list;

    public NotificationRefreshClickListener(NotificationList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        try {
            list.swipeRefreshLayout.setRefreshing(true);
            list.refreshNotifications();
            // Reset only after refreshNotifications returns normally. If it throws, pageNumber
            // keeps its old value and the spinner is stopped.
            list.pageNumber = 1;
        } catch (JSONException e) {
            e.printStackTrace();
            list.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
