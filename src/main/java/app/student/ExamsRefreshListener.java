/*
 * Reloads page 1 on pull-to-refresh; a JSONException while building the request is ignored, and
 * only loadExams' callbacks stop the refresh spinner.
 */
package app.student;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONException;

public class ExamsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OnlineExamsFragment fragment;

    public ExamsRefreshListener(OnlineExamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        try {
            fragment.loadExams();
        } catch (JSONException ignored) {
        }
    }
}
