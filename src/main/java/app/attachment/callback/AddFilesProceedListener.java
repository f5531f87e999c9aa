/*
 * Opens a chooser for any local file from the assignment screen, with its result coming back
 * there, and makes sure that screen's upload receiver is registered.
 */
package app.attachment.callback;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrarix.platforms.school.AssignmentDetails;

/** Proceed on the late-files warning: opens the file picker, whose result returns with request code 10004. */
public class AddFilesProceedListener implements DialogInterface.OnClickListener {
    public final AssignmentDetails details;

    public AddFilesProceedListener(AssignmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("*/*");
        // EXTRA_LOCAL_ONLY asks pickers for content already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        details.startActivityForResult(Intent.createChooser(intent, "Choose a file"), 10004);
        // Registers only when no receiver is held, so pressing proceed again does not add a second
        // one.
        if (details.uploadReceiver == null) {
            details.registerUploadReceiver();
        }
    }
}
