/*
 * Reloads a NoteBookResultList's submissions when its SwipeRefreshLayout is pulled, printing any
 * JSONException thrown by host.loadSubmissions. This listener does not touch the refresh indicator
 * itself.
 */
package app.assignment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookResultList;

import org.json.JSONException;

public class ResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NoteBookResultList host;

    public ResultRefreshListener(NoteBookResultList host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        try {
            int filter = NoteBookResultList.DEFAULT_FILTER;
            host.loadSubmissions();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
