package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.EdubaGroupConference;

/**
 * EdubaGroupConferenceClearClickListener
 * Handles click events on the clear search icon in the conference activity
 * Clears search text and resets section list to show all sections
 */
public class EdubaGroupConferenceClearClickListener implements View.OnClickListener {

        /**
         * Reference to the conference activity
         */
        public final EdubaGroupConference conference;

        /**
         * Constructs a new EdubaGroupConferenceClearClickListener
         * @param conference Reference to the conference activity
         */
        public EdubaGroupConferenceClearClickListener(EdubaGroupConference conference) {
            this.conference = conference;
        }

        /**
         * Called when the clear icon is clicked
         * Clears the search text and resets section list to show all items
         */
        @Override
        public void onClick(View view) {
            // If a TextWatcher is attached, clearing the text notifies it as well. The reset below
            // restores the full section list either way.
            conference.searchEditText.getText().clear();
            conference.sectionAdapter.setSections(conference.sections);
        }
}
