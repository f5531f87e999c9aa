package app.attachment.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrarix.platforms.school.EdubaGroupConference;

/**
 * EdubaGroupConferenceSearchTextWatcher
 * Handles text changes in the search field of the Edubagroup conference activity
 * Filters section list based on search query and manages clear icon visibility
 */
public class EdubaGroupConferenceSearchTextWatcher implements TextWatcher {

        /**
         * Reference to the conference activity
         */
        public final EdubaGroupConference conference;

        /**
         * Constructs a new EdubaGroupConferenceSearchTextWatcher
         * @param conference Reference to the conference activity
         */
        public EdubaGroupConferenceSearchTextWatcher(EdubaGroupConference conference) {
            this.conference = conference;
        }

        /** Unused but required TextWatcher method */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Called when text is being modified
         * Shows/hides clear icon based on text presence
         * Filters sections in real-time as user types
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any non-empty text shows the clear icon and re-filters on every keystroke. Emptying
            // the field hides the icon and passes the unfiltered sections list to sectionAdapter.r
            // instead of filtering on an empty query.
            if (charSequence.length() != 0) {
                conference.clearSearchIcon.setVisibility(View.VISIBLE);
                EdubaGroupConference.filterSections(conference);
            } else {
                conference.clearSearchIcon.setVisibility(View.GONE);
                conference.sectionAdapter.setSections(conference.sections);
            }
        }

        /** Unused but required TextWatcher method */
        @Override
        public void afterTextChanged(Editable editable) {

        }
}
