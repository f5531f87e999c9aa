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
 * each completion broadcast to listener.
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

    public void download(final String url) {

        try {

            // Without write permission nothing happens at all: no toast and no download.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(context, activity.getResources().getString(R.string.loading_download), Toast.LENGTH_SHORT).show();

                DownloadManager downloadManager = null;
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                // Takes the text from the last dot onward, so ".../report.pdf" gives ".pdf". A URL
                // with no dot throws here and ends in the error toast.
                String extension = url.substring(url.lastIndexOf("."));

                Uri uri = Uri.parse(url);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                String path = uri.toString();
                String extensionFile = MimeTypeMap.getFileExtensionFromUrl(path);
                // An unknown extension yields a null MIME type, which is passed through unchanged.
                String type = extensionFile != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFile) : null;
                request.setMimeType(type);

                final Random rand = new Random();
                // num is between 100 and 108, giving file names file_100 to file_108. The
                // description uses the same number.
                final int num = 100 + rand.nextInt(9);
                request.setDescription("Downloading file " + num);

                final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!downloads.exists()) {
                    downloads.mkdirs();
                }

                Uri outputUri = Uri.fromFile(new File(downloads, "file_" + num + extension));
                request.setVisibleInDownloadsUi(true);
                request.setDestinationUri(outputUri);

                final Long downloadId = downloadManager.enqueue(request);

                // This receiver fires for every finished download, not only this one. The listener
                // receives downloadId so it can match the right one.
                BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                            listener.onReceive(context, intent, downloadId, url);
                        }
                    }
                };
                this.context.registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        } catch (Exception ex) {
            Toast.makeText(context, activity.getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }


    }

}
