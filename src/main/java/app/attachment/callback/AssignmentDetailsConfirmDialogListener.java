package app.attachment.callback;

import android.content.DialogInterface;
import android.view.View;

import com.jalrarix.platforms.school.AssignmentDetails;

import org.json.JSONException;

/**
 * AssignmentDetailsConfirmDialogListener
 * Handles "Yes" confirmation dialog actions in the Assignment Details screen
 * Performs the assignment submission request when confirmed by the user
 */
public class AssignmentDetailsConfirmDialogListener implements DialogInterface.OnClickListener {

    /** Reference to the activity */
    public final AssignmentDetails details;
    /** Flag passed as the first option of the submission request */
    public final boolean confirm;
    /**
     * Constructs a new AssignmentDetailsConfirmDialogListener
     * @param details Reference to the activity
     * @param confirm Flag passed to the submission request
     */
    public AssignmentDetailsConfirmDialogListener(AssignmentDetails details, boolean confirm) {
        this.details = details;
        this.confirm = confirm;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // unsubmitProgress is shown before the request. confirm is passed as the first option, and
        // the second is always false.
        try {
            // Show progress indicator during submission
            details.unsubmitProgress.setVisibility(View.VISIBLE);
            // Execute the submission request
            AssignmentDetails.submitAssignment(details, confirm, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
