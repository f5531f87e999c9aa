/*
 * Handles file actions from the assignment calendar screen. The primary action resolves a download
 * URL into the activity's pendingDownloadUrl before checking WRITE_EXTERNAL_STORAGE, so the URL is
 * stored even when a permission request interrupts the download. The text action shows an
 * AttachmentDialog for a file name. The string action turns a recorded download into a
 * FileProvider content URI and hands it to a system viewer. The remaining callbacks do nothing.
 */
package app.attachment.callback;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.tutorial.AttachmentDialog;
import app.chat.listeners.WindowUtils;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;
import app.util.FilePathResolver;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import androidx.core.content.ContextCompat;
import app.listeners.FileActionListener;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * FileActionListener implementation for assignment attachment
 * interactions in MaterialAssignemntCalendar.
 *
 * Handles:
 * - onPrimaryAction: checks WRITE_EXTERNAL_STORAGE permission, then downloads
 * - onTextAction: opens an AttachmentDialog for viewing a file
 * - onStringAction: opens a downloaded file with the system viewer via FileProvider
 */
public class CalendarFileCallback implements FileActionListener {

    /**
     * Activity holding the pending URL, the dialog slot, the download records and the download
     * method that these actions share.
     */
    public final MaterialAssignemntCalendar calendar;

    public CalendarFileCallback(MaterialAssignemntCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onPrimaryAction(String body, Boolean fromAttachment) {
        try {
            // Attachment bodies may be a plain path or a JSON array of objects. The raw body is
            // stored first, so a parse failure still leaves a usable value. Example: body
            // [{"file":"a.pdf"}] yields pendingDownloadUrl "a.pdf", while body "docs/a.pdf" stays
            // as is.
            if (fromAttachment) {
                calendar.pendingDownloadUrl = body;
                try {
                    JSONArray bodyArray = new JSONArray(body);
                    String url = bodyArray.getJSONObject(0).getString("file");
                    calendar.pendingDownloadUrl = url;
                } catch (JSONException e) {
                    calendar.pendingDownloadUrl = body;
                }
            } else {
                // If this body is not a JSON array, the exception is swallowed and
                // pendingDownloadUrl keeps whatever value it had before.
                JSONArray bodyArray = new JSONArray(body);
                String url = bodyArray.getString(0);
                calendar.pendingDownloadUrl = url;
            }
        } catch (JSONException ignored) {
        }

        // Only write permission is checked here, unlike the assignment details callback, which
        // also checks read.
        if (ContextCompat.checkSelfPermission(calendar.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Activity.requestPermissions exists from API 23. On older versions no request is made
            // and nothing is downloaded on this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                calendar.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        104);
            }
        } else {
            // With permission granted, an attachment downloads the URL resolved above. Otherwise
            // the URL is the array's first string. A JSONException means no download and no
            // message.
            try {
                if (fromAttachment) {
                    calendar.downloadFile(calendar.pendingDownloadUrl);
                } else {
                    // The body is parsed again here rather than reusing the value from above, and
                    // pendingDownloadUrl is overwritten with the result.
                    JSONArray bodyArray = new JSONArray(body);
                    String url = bodyArray.getString(0);
                    calendar.pendingDownloadUrl = url;
                    calendar.downloadFile(url);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void onTextAction(String fileName) {
        // A new dialog is built on every call and stored in calendar.dialog, replacing any earlier
        // reference.
        calendar.dialog = new AttachmentDialog(
                calendar.activity,
                calendar.getApplicationContext(),
                fileName,
                calendar.presenter);
        // The animation style is set before show(), so it applies when the window appears.
        calendar.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        Dialog dialog = calendar.dialog;
        if (dialog != null) {
            dialog.show();
            // The window background is set after show(), once the dialog window is in place.
            WindowUtils.setWindowBackground(0, calendar.dialog.getWindow());
        }
    }

    @Override
    public void onStringAction(String fileName) {
        // MIME type and URI are taken from the activity's download records, keyed by file name.
        String mimeType = calendar.downloadRecords.getMimeType(fileName);
        String url = calendar.downloadRecords.getUriString(fileName);
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Context applicationContext = calendar.getApplicationContext();
            // Resolve the local file and expose it through the FileProvider
            String path = FilePathResolver.getPath(applicationContext, uri);
            Uri fileUri = Uri.fromFile(new File(path));
            if ("file".equals(fileUri.getScheme())) {
                File file = new File(fileUri.getPath());
                fileUri = FileProvider.getUriForFile(calendar,
                        applicationContext.getResources().getString(R.string.content_resolver_packageName), file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, mimeType);
            // Lets the receiving viewer read the content URI. setFlags replaces any flags already
            // set on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Throws ActivityNotFoundException when no installed app handles the MIME type,
                // which is reported with a generic toast.
                calendar.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(applicationContext, calendar.getResources().getString(R.string.something_wrong),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onUriAction(Uri uri) {
    }

    @Override
    public void onDeleteRequested(int position, Boolean checked) {
    }

    @Override
    public void onParcelAction(ParcelItem parcel) {
    }

    @Override
    public void onMediaAction(int seconds,
 MediaItem item, ImageView playButton, ProgressBar spinner) {
    }
}
