/*
 * UI-thread task that switches the conference screen to its message page. It hides the start card,
 * section list and illustration image, and shows viewFlipper on child 2 with either the given text
 * or a generic conference error.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubaGroupConference;

/**
 * UI-thread Runnable that shows the conference error state,
 * with the given message or a generic one.
 */
public class ConferenceErrorRunnable implements Runnable {

    public final EdubaGroupConference conference;
    /**
     * When true, message is shown as the title text. When false, message is ignored and the
     * resource string is used.
     */
    public final boolean success;
    public final String message;

    public ConferenceErrorRunnable(EdubaGroupConference conference, boolean success, String message) {
        this.conference = conference;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        conference.startSessionCard.setVisibility(View.GONE);
        conference.viewFlipper.setVisibility(View.VISIBLE);
        conference.sectionsRecycler.setVisibility(View.GONE);
        // The illustration title shown below lives on flipper child 2.
        conference.viewFlipper.setDisplayedChild(2);
        conference.illustrationImage.setVisibility(View.GONE);

        if (success) {
            conference.illustrationTitle.setText(message);
        } else {
            conference.illustrationTitle.setText(
                    conference.getResources().getString(R.string.error_msg_conference));
        }
    }
}
