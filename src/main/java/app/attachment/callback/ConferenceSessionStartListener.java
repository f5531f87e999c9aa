/*
 * Start-session button for the conference screen. Each click rebuilds selectedSections from the
 * sections whose checked flag is set. With at least one section it shows a SectionSelectionDialog
 * on a transparent window and refreshes the section adapter when the dialog closes. With none, it
 * shows an error toast instead.
 */
package app.attachment.callback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import app.tutorial.SectionSelectionDialog;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubaGroupConference;

import java.util.ArrayList;

/**
 * Listener for the "Start session" button in EdubaGroupConference.
 *
 * Collects the sections the user has selected and shows
 * SectionSelectionDialog; if none are selected shows an error toast.
 */
public class ConferenceSessionStartListener implements View.OnClickListener {

    public final EdubaGroupConference conference;

    public ConferenceSessionStartListener(EdubaGroupConference conference) {
        this.conference = conference;
    }

    @Override
    public void onClick(View v) {
        // Rebuilt from scratch on every click, so sections unchecked since the last click are
        // dropped.
        conference.selectedSections = new ArrayList<>();

        for (int i = 0; i < conference.sections.size(); i++) {
            if (conference.sections.get(i).checked) {
                conference.selectedSections.add(conference.sections.get(i));
            }
        }

        if (conference.selectedSections != null) {
            if (conference.selectedSections.size() != 0) {
                Dialog codeDialog = new SectionSelectionDialog(
                        conference,
                        conference.getApplicationContext(),
                        conference.selectedSections);
                // A zero-colour drawable makes the window background fully transparent.
                codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                codeDialog.show();
                // The list is redrawn after dismissal so it reflects the current section data once
                // the dialog closes.
                codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        conference.sectionAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Reached when no section is checked, including when the sections list is empty.
                Toast.makeText(conference,
                        conference.getResources().getString(R.string.error_starting_session_due_selection),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
