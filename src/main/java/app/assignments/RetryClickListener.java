/*
 * Handles the confirm button of a dialog by swapping a switch for its progress bar and asking the
 * owning SectionsAdapter's updateStudentSendPermission to save the requested value for one
 * section. The constructor captures the views, the value, the section id and the list position
 * when the dialog is built.
 */
package app.assignments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

public class RetryClickListener implements DialogInterface.OnClickListener {

    public final ProgressBar progressBar;

    public final String sectionId;
    public final Boolean allowed;
    public final int position;
    public final SectionsAdapter owner;
    public final SwitchCompat switchView;

    public RetryClickListener(final SectionsAdapter owner, final ProgressBar progressBar, final SwitchCompat switchView,
            final Boolean allowed, final String sectionId, final int position) {
        this.owner = owner;
        this.progressBar = progressBar;

        this.sectionId = sectionId;
        this.allowed = allowed;
        this.switchView = switchView;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // show the progress bar in place of the switch while saving
        progressBar.setVisibility(View.VISIBLE);
        switchView.setVisibility(View.INVISIBLE);

        try {
            owner.updateStudentSendPermission(allowed, sectionId, progressBar, switchView, position);
        } catch (Exception e) {

            // stop showing progress bar
            progressBar.setVisibility(View.INVISIBLE);
            switchView.setVisibility(View.VISIBLE);
            // If that call throws, the views are swapped back and the item's allowed flag is set
            // to the opposite of the request; allowed is unboxed by the negation, so it must be
            // non-null.
            owner.items.get(position).allowed = !allowed;

        }
    }
}
