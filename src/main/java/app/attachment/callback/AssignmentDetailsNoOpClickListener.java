package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.AssignmentDetails;

/**
 * AssignmentDetailsNoOpClickListener
 * Dialog button listener in the Assignment Details screen that performs no action
 */
public class AssignmentDetailsNoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is accepted but not stored, so this listener keeps no reference to the
     * screen.
     */
    public AssignmentDetailsNoOpClickListener(AssignmentDetails details) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally does nothing
    }
}
