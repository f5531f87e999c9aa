/*
 * Handles a finished DownloadManager download for the SendNotfAssign screen. When the intent is a
 * download-complete broadcast, it queries the download by the id passed to onReceive. If that
 * download's status is successful, it reads the local URI and media type from the cursor and
 * records them, with the uri argument, through fileHelper.saveDownload. It then refreshes the
 * files adapter so the list shows the finished file.
 */
package app.assignment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;

import java.io.File;

import app.listeners.DownloadListener;

public class DownloadCompleteReceiver2 implements DownloadListener {
    public final SendNotfAssign activity;

    public DownloadCompleteReceiver2(SendNotfAssign activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent, Long id, String uri) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            DownloadManager manager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = manager.query(query);
            // moveToFirst returns false when no download has that id, and then nothing happens.
            // Any status other than STATUS_SUCCESSFUL is also passed over.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Intent i = new Intent();
                    i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);

                    DownloadManager manager2 = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                    String link = new File(Uri.parse(uriString).getPath()).getAbsolutePath();

                    String fileExtension2 = MimeTypeMap.getFileExtensionFromUrl(uriString);
                    String mimeTypes = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    String link3 = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // The uri argument goes first, then the media type and the local URI, both
                    // read from the cursor.
                    activity.fileHelper.saveDownload(uri, mimeTypes, link3);


                    Uri uri23 = manager2.getUriForDownloadedFile(id);
                    activity.filesAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
