/*
 * Broadcast receiver for ImageViewFull. On a download-complete broadcast, it queries the
 * DownloadManager for the download id given at construction and checks whether that download
 * succeeded.
 */
package app.chat.listeners;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.jalrarix.platforms.Chat.ImageViewFull;

public class ImageViewFullDownloadReceiver extends BroadcastReceiver {

    public final ImageViewFull imageView;
    /**
     * The query filters on this stored id, not the id carried by the broadcast, so a broadcast for
     * any download looks up this one.
     */
    public final Long downloadId;

    public ImageViewFullDownloadReceiver(ImageViewFull imageView, Long downloadId) {
        super();
        this.imageView = imageView;
        this.downloadId = downloadId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action delivered to the receiver is ignored.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager dm = (DownloadManager) imageView.getApplicationContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(query);
            // An empty cursor, for example a download removed from the manager, skips the status
            // check.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                // Pending, running, paused or failed downloads do not match STATUS_SUCCESSFUL and
                // fall through.
                if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                    cursor.getString(
                            cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                }
            }
        }
    }
}
