/*
 * Handles the add-file button on the assignment details screen through a chain of guards before
 * the system file chooser opens. Storage permission is checked first, then the attachment limit,
 * then a confirmation for late resubmission. Only when all pass does it start a single-file
 * GET_CONTENT chooser and register the upload receiver if none is held.
 */
package app.attachment.callback;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;
import androidx.core.content.ContextCompat;

public class FilePickerClickListener implements View.OnClickListener {
    public final AssignmentDetails details;

    public FilePickerClickListener(AssignmentDetails assignmentDetails) {
        this.details = assignmentDetails;
    }

    @Override
    public void onClick(View view) {
        // Without write permission the click only requests it; below API 23 it does nothing at
        // all, so this click never reaches the chooser.
        if (ContextCompat.checkSelfPermission(this.details.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                this.details.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                return;
            }
            return;
        }
        // maxFilesCount must hold a decimal integer, or parseInt throws NumberFormatException.
        // Example: "3" with three attachments already listed shows the limit message and stops.
        int intValue = Integer.parseInt(this.details.maxFilesCount);
        if (this.details.attachmentAdapter.items.size() >= intValue) {
            AssignmentDetails assignmentDetails = this.details;
            assignmentDetails.messageHelper.show(assignmentDetails.getResources().getString(R.string.max_reach_files_choosed), Boolean.TRUE, this.details.coordinatorRoot);
            return;
        }
        // The user must confirm first when the assignment was submitted, is past due,
        // and the submission status equals "1", ignoring case.
        if (this.details.isSubmitted && this.details.isPastDue && this.details.submissionStatus.equalsIgnoreCase("1")) {
            // Proceed hands control to AddFilesProceedListener and No only dismisses, so this path
            // never opens the chooser directly.
            new AlertDialog.Builder(this.details).setMessage(this.details.getResources().getString(R.string.add_files_alert)).setPositiveButton(this.details.getResources().getString(R.string.add_proceed), new AddFilesProceedListener(this.details)).setNegativeButton(this.details.getResources().getString(R.string.confirmation_no), new DismissDialogListener(this.details)).show();
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        // Single selection, any MIME type, and only content available on the device.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.addFlags(1);
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        // The picked file comes back through onActivityResult of AssignmentDetails under request
        // code 10004.
        this.details.startActivityForResult(Intent.createChooser(intent, "Choose a file"), 10004);
        // Registers the receiver lazily, only when none is held yet.
        if (this.details.uploadReceiver == null) {
            this.details.registerUploadReceiver();
        }
    }
}
