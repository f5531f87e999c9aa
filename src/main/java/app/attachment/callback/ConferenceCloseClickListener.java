package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.EdubaGroupConference;

/**
 * Close / back button click listener for EdubaGroupConference.
 * Finishes the activity.
 */
public class ConferenceCloseClickListener implements View.OnClickListener {

    public final EdubaGroupConference conference;

    public ConferenceCloseClickListener(EdubaGroupConference conference) {
        this.conference = conference;
    }

    @Override
    public void onClick(View v) {
        // Finishes unconditionally. Unlike the assignment close button, nothing is posted and no
        // discard check is made.
        conference.finish();
    }
}
