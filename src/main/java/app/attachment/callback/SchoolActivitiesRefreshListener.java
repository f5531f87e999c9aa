/*
 * Reload button for the school activities list; it restarts loading from the first page.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.SchoolActivities;

import org.json.JSONException;

public class SchoolActivitiesRefreshListener implements View.OnClickListener {
    public final SchoolActivities activities;

    public SchoolActivitiesRefreshListener(SchoolActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View v) {
        try {
            // The spinner turns on before the first page is requested. pageNumber is reset to 1
            // only if loadFirstPage returns without a JSONException; otherwise the spinner is
            // switched off again.
            activities.swipeRefresh.setRefreshing(true);
            activities.loadFirstPage();
            activities.pageNumber = 1;
        } catch (JSONException e) {
            e.printStackTrace();
            activities.swipeRefresh.setRefreshing(false);
        }
    }
}
