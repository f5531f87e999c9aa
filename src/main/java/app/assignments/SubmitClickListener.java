/*
 * Handles the dialog's confirm button. It shows progressBar, hides the switch, then calls
 * SectionAdapter.updateStudentSendAllowed with the values captured when the dialog was built. If
 * that call throws synchronously, the progress bar and switch are put back.
 */
package app.assignments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

public class SubmitClickListener implements DialogInterface.OnClickListener {
    public final SectionAdapter owner;
    public final ProgressBar progressBar;
    public final SwitchCompat switchView;
    public final Boolean enabled;
    public final String value;
    public final int position;

    public SubmitClickListener(SectionAdapter owner, ProgressBar progressBar, SwitchCompat switchView,
                               Boolean enabled, String value, int position) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.switchView = switchView;
        this.enabled = enabled;
        this.value = value;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        progressBar.setVisibility(View.VISIBLE);
        switchView.setVisibility(View.INVISIBLE);

        try {
            owner.updateStudentSendAllowed(enabled, value, progressBar, switchView, position);
        } catch (Exception ex) {
            progressBar.setVisibility(View.INVISIBLE);
            switchView.setVisibility(View.VISIBLE);
            // After a failure the item's allowed flag is set to the inverse of enabled.
            owner.items.get(position).allowed = !enabled;
        }
    }
}
