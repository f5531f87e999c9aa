package app.attachment.callback;

import android.content.DialogInterface;
import android.view.View;

import app.adapters.AssignmentFilesAdapter;
import app.adapters.StringMatchUtils;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceUploadGeneral;
import com.jalrarix.platforms.school.AssignmentDetails;
import okhttp3.OkHttpClient;

import java.util.ArrayList;

/**
 * Handles cancellation of a pending file upload in the AssignmentDetails
 * attachment list. Cancels the upload in ServiceUploadGeneral, removes it
 * from the adapter, and if no uploads remain, hides the attachments layout.
 */
public class AssignmentUploadDeleteListener implements DialogInterface.OnClickListener {

    public final AssignmentDetails details;
    public final String key;
    public final int position;

    public AssignmentUploadDeleteListener(AssignmentDetails details, String key, int position) {
        this.details = details;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AssignmentDetails activity = details;

        // Find the upload entry in ServiceUploadGeneral and cancel it
        ServiceUploadGeneral.UploadBinder binder = activity.uploadService;
        ServiceUploadGeneral serviceUpload = binder.getService();

        int indexToDelete = -1;
        // When several uploads share the key, the last match wins.
        for (int j = 0; j < serviceUpload.uploads.size(); j++) {
            if (StringMatchUtils.equalsConcatenated(key, "", serviceUpload.uploads.get(j).senderId.trim())) {
                indexToDelete = j;
            }
        }

        OkHttpClient requestToDelete = indexToDelete >= 0
                ? serviceUpload.uploads.get(indexToDelete).user
                : null;

        // Cancelling, removing and the idle check run only when a matching upload with a non-null
        // client exists. The idle check comes after the removal.
        if (requestToDelete != null) {
            String entry = key;
            serviceUpload.uploader.cancelByTag(entry, requestToDelete);
            serviceUpload.removeUpload(entry);
            serviceUpload.stopForegroundIfIdle();
        }

        // Remove the 0/1-status item from adapter and notify
        AssignmentFilesAdapter adapter = activity.attachmentAdapter;
        String context = key;
        int indexToRemove = -1;

        // Only items whose trimmed status is "0" or "1" are candidates. Items with any other
        // status stay even when their key matches.
        for (int j = 0; j < adapter.items.size(); j++) {
            String currentStatus = adapter.items.get(j).timestamp.trim();
            if ((currentStatus.equalsIgnoreCase("0") || currentStatus.equalsIgnoreCase("1"))
                    && StringMatchUtils.equalsConcatenated(context, "", adapter.items.get(j).senderId.trim())) {
                indexToRemove = j;
            }
        }

        if (indexToRemove >= 0) {
            adapter.items.remove(indexToRemove);

            // The notification uses the index of the item removed above, and is sent only when an
            // item was removed.
            details.attachmentAdapter.notifyItemRemoved(indexToRemove);
        }

        // If no uploads remain, hide the attachments layout and show the illustration
        AssignmentDetails activity2 = details;
        System.out.println("Called2223332");
        new ArrayList<>();
        String notebookId = activity2.notebookId;
        // The empty state appears only when the service has no uploads for this notebook and the
        // adapter is empty. Clearing hasAttachments makes the close button finish directly instead
        // of asking to discard.
        if (activity2.uploadService.getUploadsByNotebook(notebookId).size() == 0
                && details.attachmentAdapter.items.size() == 0) {
            details.addedAttachmentsLayout.setVisibility(View.GONE);
            details.contentFlipper.setVisibility(View.VISIBLE);
            details.illustrationTitle.setText(
                    details.getResources().getString(R.string.no_attachement_added));
            details.illustrationTitle.setVisibility(View.VISIBLE);
            details.sendAssignmentLayout.setVisibility(View.GONE);
            details.hasAttachments = false;
        }
    }
}
