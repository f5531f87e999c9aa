/*
 * Closes the dialog and changes nothing else.
 */
package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.AssignmentDetails;

/** No on the delete dialog of a student's file: only closes it. */
public class AssignmentDetailsDeleteCancelListener implements DialogInterface.OnClickListener {

    /**
     * Takes the details screen but keeps no reference to it, so the listener holds no state.
     */
    public AssignmentDetailsDeleteCancelListener(AssignmentDetails details) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
