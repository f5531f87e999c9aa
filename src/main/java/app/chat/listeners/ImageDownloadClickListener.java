/*
 * Downloads the full-screen image's link into the public Downloads folder through the system
 * DownloadManager, then closes the bottom sheet. With write-storage permission granted, it
 * enqueues a request whose file name joins a random number with the link's extension. It registers
 * an ImageViewFullDownloadReceiver, given the download id, for DOWNLOAD_COMPLETE broadcasts.
 * Without permission it asks for it on API 23 and up and shows a toast. Any exception on this path
 * shows an error toast, and the dialog is dismissed in every case, including a link of "none".
 */
package app.chat.listeners;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrarix.platforms.Chat.ImageViewFull;
import com.jalrarix.platforms.R;

import java.io.File;
import java.util.Random;

public class ImageDownloadClickListener implements View.OnClickListener {
    public final ImageViewFull image;
    public final BottomSheetDialog dialog;

    public ImageDownloadClickListener(ImageViewFull image, BottomSheetDialog dialog) {
        this.image = image;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!image.imageLink.equalsIgnoreCase("none")) {
            String imageLink = image.imageLink;
            try {
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(image.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    Toast.makeText(image.getApplicationContext(), image.getResources().getString(R.string.loading_download), Toast.LENGTH_SHORT).show();
                    DownloadManager downloadManager = (DownloadManager) image.getApplicationContext().getSystemService("download");
                    Uri uri = Uri.parse(imageLink);
                    // The extension keeps the dot and everything after the last one: "a/b/pic.png"
                    // gives ".png". A link with no dot makes lastIndexOf return -1, substring
                    // throws, and the catch shows the error toast.
                    String extension = imageLink.substring(imageLink.lastIndexOf("."));
                    DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
                    // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, and the 3 on the next line is
                    // NETWORK_MOBILE combined with NETWORK_WIFI.
                    downloadRequest.setNotificationVisibility(1);
                    downloadRequest.setAllowedNetworkTypes(3);
                    downloadRequest.setAllowedOverRoaming(true);
                    // Random number used in the description and the saved file name
                    Random random = new Random();
                    // Any non-negative int, so file names rarely repeat.
                    int current = random.nextInt(Integer.MAX_VALUE);
                    downloadRequest.setDescription("Downloading lumora " + current);
                    downloadRequest.setVisibleInDownloadsUi(true);
                    File destinationFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    if (!destinationFile.exists()) {
                        destinationFile.mkdirs();
                    }
                    // With current 42 and extension ".jpg" the file is saved as file_42.jpg.
                    Uri destinationUri = Uri.fromFile(new File(destinationFile, "file_" + current + extension));
                    downloadRequest.setVisibleInDownloadsUi(true);
                    downloadRequest.setDestinationUri(destinationUri);
                    Long downloadId = downloadManager.enqueue(downloadRequest);
                    ImageViewFullDownloadReceiver onDownloadComplete = new ImageViewFullDownloadReceiver(image, downloadId);
                    // The receiver is registered on the application context rather than on the
                    // activity.
                    image.getApplicationContext().registerReceiver(onDownloadComplete, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                } else {
                    if (Build.VERSION.SDK_INT > 22) {
                        // requestPermissions is available only from API 23, so older versions just
                        // get the toast.
                        image.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 104);
                    }
                    Toast.makeText(image.getApplicationContext(), image.getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(image.getApplicationContext(), image.getResources().getString(R.string.error_download_image), Toast.LENGTH_SHORT).show();
            }
        }
        this.dialog.dismiss();
    }
}
