package app.attachment.callback;

import android.app.AlertDialog;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;

import java.util.Objects;

import app.callbacks.AssignmentCallback;

/**
 * AssignmentDetailsCancelUploadPrompt
 * Handles user prompts for canceling an ongoing assignment attachment upload
 * Shows a confirmation dialog with options to either cancel the upload or continue
 */
public class AssignmentDetailsCancelUploadPrompt implements AssignmentCallback {
    /** Reference to the activity */
    public final AssignmentDetails details;

    public AssignmentDetailsCancelUploadPrompt(AssignmentDetails details) {
        this.details = details;
    }

    /**
     * Displays a dialog to confirm cancellation of an assignment upload
     * @param attachmentUrl URL of the attachment being uploaded
     * @param listPosition Position of the attachment in the list
     */
    @Override
    public void showCancelUploadDialog(String attachmentUrl, int listPosition) {
        Objects.requireNonNull(details);
        // Yes passes the url and list position to AssignmentUploadDeleteListener, and No uses
        // AssignmentDismissListener. The dialog is built on the activity, so that activity must
        // still be showing.
        new AlertDialog.Builder(details)
                // Set dialog message from strings resource
                .setMessage(details.getResources().getString(R.string.cancel_request_upload))
                // Confirm cancellation with the listener
                .setPositiveButton(details.getResources().getString(R.string.confirmation_yes),
                        new AssignmentUploadDeleteListener(details, attachmentUrl, listPosition))
                // Negative button listener
                .setNegativeButton(details.getResources().getString(R.string.confirmation_no),
                    new AssignmentDismissListener(details))
                // Show the dialog
                .show();
    }
}
