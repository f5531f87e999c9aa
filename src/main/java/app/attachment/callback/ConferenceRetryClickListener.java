/*
 * Retry button for the conference screen. It shows the progress bar, hides the try-again view and
 * calls loadSections. If loadSections throws a JSONException right away, the error views are
 * restored.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.EdubaGroupConference;

import org.json.JSONException;

/**
 * Retry button click listener for EdubaGroupConference.
 * Resets the error state and re-triggers loadSections().
 */
public class ConferenceRetryClickListener implements View.OnClickListener {

    public final EdubaGroupConference conference;

    public ConferenceRetryClickListener(EdubaGroupConference conference) {
        this.conference = conference;
    }

    @Override
    public void onClick(View v) {
        conference.progressBar.setVisibility(View.VISIBLE);
        conference.tryAgainView.setVisibility(View.GONE);
        try {
            // Only a synchronous JSONException is handled. Failures reported later must reset the
            // views elsewhere.
            conference.loadSections();
        } catch (JSONException e) {
            conference.progressBar.setVisibility(View.GONE);
            conference.tryAgainView.setVisibility(View.VISIBLE);
        }
    }
}
