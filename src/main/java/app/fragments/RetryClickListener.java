/*
 * Handles taps on the fragment's try-again view by starting the refresh spinner and reloading page
 * one through the owning fragment's public fields.
 */
package app.fragments;

import android.view.View;

import org.json.JSONException;

public class RetryClickListener implements View.OnClickListener {

    public final NotificationFragment owner;

    public RetryClickListener(NotificationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

        try {
            owner.swipeRefresh.setRefreshing(true);
            owner.fetchNotifications();
            owner.page = 1;

        } catch (JSONException e1) {
            e1.printStackTrace();

            // When building the body throws, no request is queued and no callback will stop the
            // spinner, so it is stopped here.
            owner.swipeRefresh.setRefreshing(false);

        }
    }
};
