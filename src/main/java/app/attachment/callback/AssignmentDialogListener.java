/*
 * Opens the attachment dialog for one file URL on the assignment screen. The new dialog is stored
 * in details.attachmentRepository, where the download receiver later finds it to add sections or
 * reset download state.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;

import app.chat.listeners.WindowUtils;
import app.tutorial.AttachmentDialog;

public class AssignmentDialogListener implements View.OnClickListener {
    public final AssignmentDetails details;
    public final String fileUrl;

    public AssignmentDialogListener(AssignmentDetails details, String fileUrl) {
        this.details = details;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onClick(View v) {
        details.attachmentRepository = new AttachmentDialog(details, details.getApplicationContext(),
                fileUrl, details.uploadCallbacks);
        // The animation style goes on the window attributes before show, so the opening transition
        // already uses it.
        details.attachmentRepository.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        details.attachmentRepository.show();
        WindowUtils.setWindowBackground(0, details.attachmentRepository.getWindow());
    }
}
