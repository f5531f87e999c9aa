/*
 * Reacts to the end of an attachment download on the assignment screen. On a download-complete
 * broadcast it looks the download up in the system DownloadManager by the id passed in. If that
 * row reports success, it records the file name, media type and local URI in attachmentStorage,
 * adds a section to any open attachment dialog and refreshes the attachment list. A failed status,
 * or any other broadcast action, instead resets that file's download state in the open dialog.
 */
package app.attachment.callback;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.jalrarix.platforms.school.AssignmentDetails;

import java.io.File;

import app.listeners.DownloadListener;

public class AssignmentDownloadReceiver implements DownloadListener {
    public final AssignmentDetails details;

    public AssignmentDownloadReceiver(AssignmentDetails details) {
        this.details = details;
    }

    @Override
    public void onReceive(Context context, Intent intent, Long downloadId, String filename) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {


            long downloadId2 = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            // The query filters by the downloadId argument, not by the id carried in the intent
            // extra.
            query.setFilterById(downloadId);
            Cursor c = ((DownloadManager) details.getApplicationContext().
                    getSystemService(details.getApplicationContext().DOWNLOAD_SERVICE))
                    .query(query);

            // moveToFirst is false when no row matches the id; in that case nothing is updated,
            // and the download state is not reset either.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Only STATUS_SUCCESSFUL counts as done; failed, paused or still-running rows all
                // go to the reset branch.
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    // process download
                    String localUri = c.getString(c
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Intent intent3 = new Intent();
                    intent3.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    DownloadManager manager2 = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri ur = Uri.parse(localUri);
                    File file = new File(ur.getPath());

                    String currentPath = file.getAbsolutePath();
                    String exname = MimeTypeMap.getFileExtensionFromUrl(localUri);
                    String type = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // The stored path is the COLUMN_LOCAL_URI value, a URI string rather than a
                    // plain file path.
                    details.attachmentStorage.saveDownload(filename, type, filePath);
                    Uri mUri = manager2.getUriForDownloadedFile(downloadId);
                    // The dialog is null until AssignmentDialogListener has opened one, so without
                    // it both the section update and the reset are skipped.
                    if (details.attachmentRepository != null) {
                        // The section is keyed by the download id turned into a string; for
                        // example, id 42 becomes "42".
                        details.attachmentRepository.addSection("" + downloadId, filename);
                    }
                    details.attachmentAdapter.notifyDataSetChanged();
                } else {
                    if (details.attachmentRepository != null) {
                        details.attachmentRepository.attachmentsAdapter.resetDownloadState(filename);
                    }
                }
            }
        } else {
            if (details.attachmentRepository != null) {
                details.attachmentRepository.attachmentsAdapter.resetDownloadState(filename);
            }
        }
    }
}
