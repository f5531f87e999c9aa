package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.AssignmentDetails;

/**
 * AssignmentDetailsDialogDismissListener
 * Handles dismissal of dialogs in the Assignment Details screen
 * Simple implementation that just closes the dialog on click
 */
public class AssignmentDetailsDialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is ignored; only the dialog that received the click is dismissed.
     */
    public AssignmentDetailsDialogDismissListener(AssignmentDetails details) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
