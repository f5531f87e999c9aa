/*
 * Handles the broadcast that follows a download started for a NoteBookResultList. For a completion
 * action it queries DownloadManager for the row given by reference. If that row's status is
 * successful, it saves the name, media type and local URI through host.prefs and adds an entry to
 * the host's attachment dialog. A failed status or any other action resets the download state for
 * that name in the dialog's adapter.
 */
package app.assignment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookResultList;

import java.io.File;

import app.listeners.DownloadListener;

public class DownloadCompleteReceiver implements DownloadListener {
    public final NoteBookResultList host;

    public DownloadCompleteReceiver(NoteBookResultList host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent, Long reference, String string) {
        //check if the broadcast message is for our Enqueued download
        String action = intent.getAction();
        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            // The filter uses the reference passed in by the caller, not the id read from the
            // intent extras.
            query.setFilterById(reference);
            DownloadManager downloadManager = (DownloadManager) host.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = downloadManager.query(query);
            // When no row matches, the cursor is empty and nothing changes, not even the adapter's
            // download state.
            if(c.moveToFirst()){
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if(DownloadManager.STATUS_SUCCESSFUL == status){
                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    new Intent().setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    DownloadManager mdm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    File file = new File(Uri.parse(uriString).getPath());
                    String path = file.getAbsolutePath();
                    String string_ext = MimeTypeMap.getFileExtensionFromUrl(uriString);
                    String media_type = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    String valid_file_loc = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // The caller's string is the key under which the media type and local URI are
                    // saved. It is also the label passed to addSection.
                    host.prefs.saveDownload(string, media_type, valid_file_loc);
                    Uri fileUri;

                    fileUri = mdm.getUriForDownloadedFile(reference);

                    // The reference becomes the section id by concatenation with an empty string,
                    // so 17 becomes "17".
                    host.listHelper.addSection(reference+ "", string);


                }else {
                    host.listHelper.attachmentsAdapter.resetDownloadState(string);
                }
            }
        }else {
            host.listHelper.attachmentsAdapter.resetDownloadState(string);
        }
    }

}
