/*
 * Click handler that makes NewsFeedFragment show its refresh indicator, reload the feed and reset
 * page to 1; if loadFeed throws a JSONException, the indicator stops and page keeps its old value.
 */
package app.student;

import android.view.View;

import org.json.JSONException;

public class RefreshListener implements View.OnClickListener {

    public final NewsFeedFragment owner;

    public RefreshListener(NewsFeedFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {

        try {
            owner.swipeRefresh.setRefreshing(true);
            owner.loadFeed();

            owner.page = 1;

        } catch (JSONException e) {
            e.printStackTrace();
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
