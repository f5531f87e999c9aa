package app.attachment.callback;

import android.view.View;
import android.widget.Toast;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;

import org.json.JSONException;

/**
 * AssignmentDetailsSubmitClickListener
 * Handles click events on the submit assignment button
 * Performs validation and triggers the assignment submission process
 */
public class AssignmentDetailsSubmitClickListener implements View.OnClickListener {
    /** Reference to the activity */
    public final AssignmentDetails details;

    /**
     * Constructs a new AssignmentDetailsSubmitClickListener
     * @param details Reference to the activity
     */
    public AssignmentDetailsSubmitClickListener(AssignmentDetails details) {
        this.details = details;
    }

    /**
     * Called when the submit button is clicked
     * Validates uploads and triggers assignment submission
     */
    @Override
    public void onClick(View view) {
        // Check if any attachments are still being uploaded
        if (details.countPendingUploads() == 0) {
            // Progress is shown for both the submit and the unsubmit path, but only once
            // countPendingUploads() is zero.
            details.submitIcon.setVisibility(View.GONE);
            details.assignmentProgress.setVisibility(View.VISIBLE);
            // isSubmitted picks the action. When false, the submission is sent at once. When true,
            // a confirmation dialog is shown before unsubmitting.
            if (!details.isSubmitted) {
                // Disable submit button while processing
                details.sendAssignmentLayout.setEnabled(false);
                try {
                    // Perform the assignment submission
                    AssignmentDetails.submitAssignment(details, true, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Show confirmation dialog before unsubmitting
                AssignmentDetails.showUnsubmitDialog(details, false);
            }
        } else {
            // Show error if uploads are still pending
            Toast.makeText(details.getApplicationContext(), details.getResources().getString(R.string.submit_assignment_error_upload), Toast.LENGTH_SHORT).show();
        }
    }
}
