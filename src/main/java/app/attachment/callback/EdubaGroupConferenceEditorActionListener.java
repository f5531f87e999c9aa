package app.attachment.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalrarix.platforms.school.EdubaGroupConference;

/**
 * EdubaGroupConferenceEditorActionListener
 * Handles editor action events (like search button) in the search edit text
 * Triggers section list filtering when search action is initiated
 */
public class EdubaGroupConferenceEditorActionListener implements TextView.OnEditorActionListener {

        /**
         * Reference to the conference activity
         */
        public final EdubaGroupConference conference;

        /**
         * Constructs a new EdubaGroupConferenceEditorActionListener
         * @param conference Reference to the conference activity
         */
        public EdubaGroupConferenceEditorActionListener(EdubaGroupConference conference) {
            this.conference = conference;
        }

        /**
         * Called when an action is performed on the editor
         * Handles search action by hiding keyboard and filtering sections
         * @return true if the action was handled, false otherwise
         */
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only IME_ACTION_SEARCH is consumed, and returning true stops default handling. Other
            // actions return false so the system applies its default behavior.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    conference.hideKeyboard();
                    EdubaGroupConference.filterSections(conference);
                    return true;
                default:
                    break;
            }

            return false;
        }
}
