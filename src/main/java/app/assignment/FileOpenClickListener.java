/*
 * Opens the attachment dialog for an assignment's file list when a view is clicked. The click is
 * ignored if less than 500 ms have passed since host.pendingTimestamp. Otherwise url is parsed as
 * a JSON array, and if it has at least one entry an anonymous FileActionListener is stored in
 * host.dataListener. An AttachmentDialog built from url and that listener then replaces
 * host.listHelper. The listener downloads a file on its primary action and opens a saved download
 * on its string action, and pendingTimestamp is updated at the end of every click that gets past
 * the 500 ms check.
 */
package app.assignment;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public class FileOpenClickListener implements View.OnClickListener {
    public final NoteBookResultList host;
    /**
     * JSON array text that names the files; it is passed unchanged to AttachmentDialog.
     */
    public final String url;

    public FileOpenClickListener(NoteBookResultList host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime counts from boot and ignores wall-clock changes. Clicks at 10,000 ms and
        // 10,300 ms give a gap of 300, so the second is dropped and the timestamp is not updated.
        if ((SystemClock.elapsedRealtime() - host.pendingTimestamp) < 500) {
            // skip clicking event, too fast
            return;
        }
        JSONArray listFile = null;

        try {
            // Malformed text leaves listFile null, so no dialog opens, but the timestamp below is
            // still updated.
            listFile = new JSONArray(url);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (listFile != null) {
            // An empty array such as "[]" opens nothing.
            if (listFile.length() > 0) {

                // The listener is stored on the host as well as handed to the dialog.
                host.dataListener = new FileActionListener() {
                    @Override
                    public void onPrimaryAction(String arg, Boolean shouldSave) {

                        // The URL is extracted the same way as in FileDownloadCallback: the "file"
                        // field of the first object with shouldSave, otherwise the first string,
                        // and arg itself when parsing fails.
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
                                // Without the permission only the request is made, under code 104,
                                // and nothing is downloaded in this call.
                                host.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                            }
                        } else {
                            try {
                                // shouldSave passes the extracted downloadUrl; the other branch
                                // takes the first string of the array, and a parse failure there
                                // downloads the fallback downloadUrl.
                                if (shouldSave) {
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

                    }

                    @Override
                    public void onUriAction(Uri fileUri) {

                    }

                    @Override
                    public void onDeleteRequested(int i, Boolean isTrue) {

                    }

                    @Override
                    public void onStringAction(String arg) {
                        // The media type and URI stored in prefs under arg drive FileOpener; this
                        // listener opens the file without first checking storage permissions.
                        String filename = host.prefs.getMimeType(arg);
                        String PathUri = host.prefs.getUriString(arg);
                        System.out.println("hereeeeeeeeeeeeeeeeeee "+arg+"    "+PathUri);


                        Uri vpath = Uri.parse(PathUri);
                        if (vpath != null) {
                            FileOpener fileOpener = new FileOpener(host.getApplicationContext(), host);
                            fileOpener.openMedia(vpath, filename, arg);
                        }
                    }

                    @Override
                    public void onParcelAction(ParcelItem relpyItem) {

                    }

                    @Override
                    public void onMediaAction(int pos,
 MediaItem mediaUpdate, ImageView edice, ProgressBar progressUpload) {

                    }
                };

                // host.dataListener is set first, so the dialog is built with the listener just
                // created.
                host.listHelper = new AttachmentDialog(host, host.getApplicationContext(), url, host.dataListener);
                host.listHelper.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                host.listHelper.show();
                WindowUtils.setWindowBackground(0, host.listHelper.getWindow());
            }

        }
        // The timestamp is recorded after the dialog opens, so the next 500 ms window starts at
        // this click.
        host.pendingTimestamp = SystemClock.elapsedRealtime();
    }

}
