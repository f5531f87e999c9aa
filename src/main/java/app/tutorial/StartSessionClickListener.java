/*
 * Click handler for the start button that starts the session only when the selection allows it,
 * and otherwise shows a long toast.
 */
package app.tutorial;

import android.view.View;
import android.widget.Toast;

import com.jalrarix.platforms.R;

import org.json.JSONException;

public class StartSessionClickListener implements View.OnClickListener {
    public final SectionSelectionDialog dialog;
    public StartSessionClickListener(SectionSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag starts true for an empty list, so an empty list starts a session with no
            // courses; flags [false, false] leave it false and the toast shows, while [false,
            // true] starts.
            boolean atleastSelectionFlag = dialog.sections.size() == 0;
            for (int i = 0; i < dialog.sections.size(); i++) {
                atleastSelectionFlag = atleastSelectionFlag || dialog.sections.get(i).checked;
            }
            if (atleastSelectionFlag) {
                SectionSelectionDialog.startSession(dialog);
            } else {
                Toast.makeText(dialog.activity, dialog.activity.getResources().getString(R.string.error_starting_session_due_selection), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            System.out.println("Catch " + e.getMessage());
        }
    }
}
