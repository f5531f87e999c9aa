/*
 * Retries loading a NoteBookResultList's submissions from its retry button.
 */
package app.assignment;

import android.view.View;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookResultList;

import org.json.JSONException;

public class ResultRetryListener implements View.OnClickListener {
    public final NoteBookResultList host;

    public ResultRetryListener(NoteBookResultList host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The progress bar takes the retry button's place before the call. A JSONException thrown
        // by loadSubmissions brings the button back so the user can try again.
        host.progressBar.setVisibility(View.VISIBLE);
        host.retryButton.setVisibility(View.GONE);
        try {
            host.loadSubmissions();
        } catch (JSONException e1) {
            host.progressBar.setVisibility(View.GONE);
            host.retryButton.setVisibility(View.VISIBLE);
        }
    }

}
