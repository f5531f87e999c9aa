/*
 * Saves one URL per call to the Downloads folder under a random numbered name, and only when
 * write-storage permission is already granted; without it the call does nothing. download builds a
 * request for Wi-Fi or mobile data but not roaming, with a notification on completion. It enqueues
 * the request and then registers a one-shot receiver on context. Any exception during these steps
 * shows an error toast instead.
 */
package app.chat.model;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jalrarix.platforms.R;

import java.io.File;
import java.util.Random;

import androidx.core.content.ContextCompat;
import app.listeners.DownloadListener;

/**
 * Queues a download with the system DownloadManager into the public Downloads folder and reports
 * its completion broadcast to listener.
 */
public class FileDownloader {

    public Activity activity;
    public Context context;
    public DownloadListener listener;

    public FileDownloader(Context context, Activity activity, DownloadListener listener) {

        super();
        this.listener = listener;
        this.context = context;
        this.activity = activity;
    }

    /**
     * url must parse to a Uri that DownloadManager.Request accepts, meaning http or https. Any
     * other scheme makes the constructor throw, and the catch below turns that into the error
     * toast.
     */
    public void download(final String url) {

        try {

            // Without the permission nothing is queued, no toast is shown and the listener never
            // hears back.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(context, activity.getResources().getString(R.string.loading_download), Toast.LENGTH_SHORT).show();

                DownloadManager downloadManager = null;
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                // Takes the last path segment's text from its last dot onward, so ".../report.pdf"
                // gives ".pdf". A last segment with no dot gives no extension.
                String lastSegment = Uri.parse(url).getLastPathSegment();
                String extension = lastSegment != null && lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";

                Uri uri = Uri.parse(url);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                String path = uri.toString();
                // The MIME type comes from MimeTypeMap's reading of the whole URL, separately from
                // the extension above. An unknown extension gives a null type, which is passed to
                // setMimeType as is.
                String extensionFile = MimeTypeMap.getFileExtensionFromUrl(path);
                String type = extensionFile != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFile) : null;
                request.setMimeType(type);

                final Random rand = new Random();
                // num is any non-negative int, so file names rarely repeat. The description uses
                // the same number.
                final int num = rand.nextInt(Integer.MAX_VALUE);
                request.setDescription("Downloading file " + num);

                // The folder is created when absent so the destination file has a parent
                // directory.
                final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!downloads.exists()) {
                    downloads.mkdirs();
                }

                // For example, num 123 with extension ".pdf" gives file_123.pdf in Downloads.
                Uri outputUri = Uri.fromFile(new File(downloads, "file_" + num + extension));
                request.setVisibleInDownloadsUi(true);
                request.setDestinationUri(outputUri);

                // enqueue returns the id that the receiver below compares against each broadcast.
                final Long downloadId = downloadManager.enqueue(request);

                // This receiver hears every finished download but passes on only this one, then
                // unregisters itself. The listener still receives downloadId.
                BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())
                                && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId) {
                            FileDownloader.this.context.unregisterReceiver(this);
                            listener.onReceive(context, intent, downloadId, url);
                        }
                    }
                };
                // Registered on the stored context, and later unregistered on that same context
                // inside onReceive.
                this.context.registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        } catch (Exception ex) {
            // Every exception from the setup steps ends here with a short error toast and is not
            // rethrown.
            Toast.makeText(context, activity.getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }


    }

}
