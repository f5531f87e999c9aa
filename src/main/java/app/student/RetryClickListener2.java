/*
 * Handles taps on the notification retry view: it shows the refresh spinner, reloads the first
 * page through the given fragment, and stops the spinner if building the request fails.
 */
package app.student;

import android.view.View;

import org.json.JSONException;

public class RetryClickListener2 implements View.OnClickListener {

    public final NotificationFragment fragment;

    public RetryClickListener2(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.refreshLayout.setRefreshing(true);
            fragment.loadNotifications();
            fragment.page = 1;
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
