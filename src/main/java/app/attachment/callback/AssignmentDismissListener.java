package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.AssignmentDetails;

/**
 * Dialog listener for AssignmentDetails that dismisses the dialog
 * without taking any further action.
 */
public class AssignmentDismissListener implements DialogInterface.OnClickListener {

    public AssignmentDismissListener(AssignmentDetails details) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses explicitly. The details argument is not kept.
        dialog.dismiss();
    }
}
