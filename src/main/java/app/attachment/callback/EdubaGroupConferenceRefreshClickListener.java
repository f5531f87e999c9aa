package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.EdubaGroupConference;

/**
 * EdubaGroupConferenceRefreshClickListener
 * Handles click events in the conference activity that apply the search
 * Hides keyboard and reapplies the current search filter
 */
public class EdubaGroupConferenceRefreshClickListener implements View.OnClickListener {

        /**
         * Reference to the conference activity
         */
        public final EdubaGroupConference conference;

        /**
         * Constructs a new EdubaGroupConferenceRefreshClickListener
         * @param conference Reference to the conference activity
         */
        public EdubaGroupConferenceRefreshClickListener(EdubaGroupConference conference) {
            this.conference = conference;
        }

        /**
         * Called when the view is clicked
         * Hides the keyboard and reapplies the current search filter
         */
        @Override
        public void onClick(View view) {
            // Same steps as the IME search action in EdubaGroupConferenceEditorActionListener, so
            // clicking and pressing search give the same result.
            conference.hideKeyboard();
            EdubaGroupConference.filterSections(conference);
        }
}
