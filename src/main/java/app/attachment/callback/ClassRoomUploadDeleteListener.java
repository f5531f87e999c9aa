package app.attachment.callback;

import android.content.DialogInterface;

import app.adapters.FolderListAdapter;
import app.adapters.StringMatchUtils;
import com.jalrarix.platforms.functions.ServiceUpload;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import okhttp3.OkHttpClient;

/**
 * Handles cancellation of a pending file upload in the ClassRoom
 * files screen. Cancels the upload in ServiceUpload and removes
 * the progress item from the adapter list.
 */
public class ClassRoomUploadDeleteListener implements DialogInterface.OnClickListener {

    public final EdubClassRoomMain classRoom;
    public final String uploadKey;
    public final int position;

    public ClassRoomUploadDeleteListener(EdubClassRoomMain classRoom, String uploadKey, int position) {
        this.classRoom = classRoom;
        this.uploadKey = uploadKey;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EdubClassRoomMain activity = classRoom;

        // Find the upload entry in ServiceUpload and cancel it
        ServiceUpload.UploadBinder binder = activity.uploadService;
        ServiceUpload serviceUpload = binder.getService();

        OkHttpClient requestToDelete = null;
        int indexToDelete = -1;

        // When several pending uploads match the key, the last match wins, because the loop keeps
        // overwriting the index.
        for (int j = 0; j < serviceUpload.pendingUploads.size(); j++) {
            if (StringMatchUtils.equalsConcatenated(uploadKey, "", serviceUpload.pendingUploads.get(j).id.trim())) {
                indexToDelete = j;
            }
        }

        if (indexToDelete >= 0) {
            requestToDelete = serviceUpload.pendingUploads.get(indexToDelete).client;
        }

        // The upload is cancelled only when a matching entry with a non-null client exists. The
        // foreground check runs after the entry is removed, so the removed upload is no longer
        // counted.
        if (requestToDelete != null) {
            String entry = uploadKey;
            serviceUpload.uploadTask.cancelByTag(entry, requestToDelete);
            serviceUpload.removePendingUpload(entry);
            serviceUpload.stopForegroundIfIdle();
        }

        // Remove upload_progress item from adapter and notify
        FolderListAdapter adapter = activity.filesAdapter;
        String item_key = uploadKey;
        int indexToRemove = -1;

        // Only items of type "upload_progress" are compared. Both values are trimmed and the type
        // check ignores case. The last match is removed.
        for (int j = 0; j < adapter.items.size(); j++) {
            String type = adapter.items.get(j).kind.trim();
            if (type.equalsIgnoreCase("upload_progress")
                    && StringMatchUtils.equalsConcatenated(item_key, "", adapter.items.get(j).id.trim())) {
                indexToRemove = j;
            }
        }

        if (indexToRemove >= 0) {
            adapter.items.remove(indexToRemove);

            // The notification uses the index of the item removed above, and is sent only when an
            // item was removed.
            activity.filesAdapter.notifyItemRemoved(indexToRemove);
        }
    }
}
