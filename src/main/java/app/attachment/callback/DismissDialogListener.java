/*
 * Dismisses whatever dialog it is attached to, for any button; the AssignmentDetails passed to the
 * constructor is not kept.
 */
package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.AssignmentDetails;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(AssignmentDetails details) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
