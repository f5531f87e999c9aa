/*
 * Acts on file events for the attachment dialog of a NoteBookResultList. onPrimaryAction takes a
 * download URL out of a JSON payload and passes it to host.downloadFile if write storage
 * permission is held; otherwise it requests that permission with code 104. onTextAction opens an
 * AttachmentDialog for a file URL, with host.itemCallback as its listener. onStringAction opens a
 * saved download through FileOpener once read and write storage are both granted. The remaining
 * callbacks do nothing.
 */
package app.assignment;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookResultList;
import com.jalrarix.platforms.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.listeners.WindowUtils;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;
import app.tutorial.AttachmentDialog;
import app.util.FileOpener;
import app.listeners.FileActionListener;

public class FileDownloadCallback implements FileActionListener {
    public final NoteBookResultList host;

    public FileDownloadCallback(NoteBookResultList host) {
        this.host = host;
    }

    @Override
    public void onPrimaryAction(String arg, Boolean shouldSave) {
        String downloadUrl;
        try {
            if (shouldSave) {
                try {
                    JSONArray list = new JSONArray(arg);
                    JSONObject objUrl = list.getJSONObject(0);
                    downloadUrl = objUrl.getString("file");
                } catch (JSONException e) {
                    downloadUrl = arg;
                }
            } else {
                JSONArray listUrl = new JSONArray(arg);
                downloadUrl = listUrl.getString(0);
            }
        } catch (JSONException e) {
            downloadUrl = arg;
        }

        int hasPermission = ContextCompat.checkSelfPermission(host.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If system not granted the write request, try asking for permission
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // requestPermissions on the activity only exists from API 23, hence the check.
                // Nothing in this method downloads after the request, and the grant result reaches
                // the activity's permission callback under code 104.
                host.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
            }
        } else {
            try {
                if (shouldSave) {
                    // shouldSave passes the extracted downloadUrl; the other branch takes the first
                    // string of the array, and a parse failure there downloads the fallback
                    // downloadUrl.
                    host.downloadFile(downloadUrl);
                } else {
                    JSONArray list1 = new JSONArray(arg);
                    String fileName = list1.getString(0);
                    host.downloadFile(fileName);
                }
            } catch (JSONException e) {
                host.downloadFile(downloadUrl);
            }
        }
    }

    @Override
    public void onTextAction(String fileUrl) {
        // The new dialog replaces host.listHelper, which DownloadCompleteReceiver later uses for
        // addSection and resetDownloadState.
        host.listHelper = new AttachmentDialog(host, host.getApplicationContext(), fileUrl, host.itemCallback);
        // The animation style goes on the window attributes before show(), so it applies when the
        // dialog opens.
        host.listHelper.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        if (host.listHelper != null) {
            host.listHelper.show();
            WindowUtils.setWindowBackground(0, host.listHelper.getWindow());
        }
    }

    @Override
    public void onUriAction(Uri fileUri) {

    }

    @Override
    public void onDeleteRequested(int i, Boolean isTrue) {

    }

    @Override
    public void onStringAction(String arg) {
        int filter = NoteBookResultList.DEFAULT_FILTER;
        int hasPermission = ContextCompat.checkSelfPermission(host.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // code to open file

            String filename = host.prefs.getMimeType(arg);
            // arg is the key given to both prefs lookups; the URI string found is parsed and
            // opened with the media type found.
            String PathUri = host.prefs.getUriString(arg);

            Uri vpath = Uri.parse(PathUri);
            if (vpath != null) {
                FileOpener fileOpener = new FileOpener(host.getApplicationContext(), host);
                fileOpener.openMedia(vpath, filename, arg);
            }
        } else {
            // Read and write are requested together under code 104, the same code the write-only
            // request uses.
            ActivityCompat.requestPermissions(host, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
        }
    }

    @Override
    public void onParcelAction(ParcelItem relpyItem) {

    }

    @Override
    public void onMediaAction(int pos, MediaItem mediaUpdate, ImageView edice, ProgressBar progressUpload) {


    }
}
