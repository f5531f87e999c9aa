/*
 * Handles file actions from the attachment list on the assignment details screen. The primary
 * action downloads either the raw body (attachment rows) or the first string of a JSON array; the
 * string action looks a file name up in the activity's attachmentStorage and opens it through
 * FileOpener. Both actions first require read and write storage permission. If either is missing,
 * they request both with code 104 and end the current call without acting, so this listener never
 * retries on its own. The remaining callbacks do nothing.
 */
package app.attachment.callback;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.util.FileOpener;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;
import androidx.core.content.ContextCompat;
import app.listeners.FileActionListener;
import androidx.core.app.ActivityCompat;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * FileActionListener implementation for the assignment attachment
 * interactions in AssignmentDetails.
 *
 * Handles:
 * - onDownloadReady: checks storage permissions, then calls startDownload
 * - openFile: checks storage permissions, then opens media via FileOpener
 */
public class AssignmentFileCallback implements FileActionListener {

    /**
     * The activity whose permissions, download method and attachment storage every action uses.
     */
    public final AssignmentDetails details;

    public AssignmentFileCallback(AssignmentDetails details) {
        this.details = details;
    }

    /**
     * For attachment rows the body is treated as the file path. For other rows the body is a JSON
     * array whose first element is the URL.
     */
    @Override
    public void onPrimaryAction(String body, Boolean fromAttachment) {
        try {
            if (fromAttachment) {
                try {
                    JSONArray bodyArray = new JSONArray(body);
                    bodyArray.getJSONObject(0).getString("file");
                } catch (JSONException e) {
                }
            } else {
                JSONArray bodyArray = new JSONArray(body);
                bodyArray.getString(0);
            }
        } catch (JSONException ignored) {
        }

        int ignored = ContextCompat.checkSelfPermission(details.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The download runs only when both read and write are granted. If either is denied, no
        // download starts on this click.
        if (ContextCompat.checkSelfPermission(details.getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(details.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions together under code 104. The result goes to the activity's
            // own permission callback.
            ActivityCompat.requestPermissions(details,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    104);
            // Only the primary action shows this hint; the string action requests permissions
            // silently.
            Toast.makeText(details.getApplicationContext(),
                    details.getString(R.string.permission_needed_download_file),
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                // An attachment body (the row's file path) goes to downloadFile unparsed. Otherwise
                // the URL is the array's first string. A JSONException means no download and no
                // message.
                if (fromAttachment) {
                    details.downloadFile(body);
                } else {
                    JSONArray bodyArray = new JSONArray(body);
                    details.downloadFile(bodyArray.getString(0));
                }
            } catch (JSONException ignored2) {
            }
        }
    }

    /**
     * No text action exists for this screen.
     */
    @Override
    public void onTextAction(String fileName) {
    }

    /**
     * Opens a file the attachment list already knows by name, under the same two-permission gate
     * as the primary action.
     */
    @Override
    public void onStringAction(String fileName) {
        int ignored = ContextCompat.checkSelfPermission(details.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(details,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(details,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(details,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    104);
        } else {
            // The MIME type and URI string are both looked up by the file name. The viewer is
            // chosen from that MIME type.
            String mimeType = details.attachmentStorage.getMimeType(fileName);
            String url = details.attachmentStorage.getUriString(fileName);
            Uri parsedUri = Uri.parse(url);
            if (parsedUri != null) {
                System.out.println("hereURL " + fileName);
                // FileOpener gets both the application context and the activity, and opens the
                // parsed URI with the looked-up type.
                FileOpener fileOpener = new FileOpener(details.getApplicationContext(), details);
                fileOpener.openMedia(parsedUri, mimeType, fileName);
            }
        }
    }

    /**
     * The remaining callbacks are not used on the assignment details screen.
     */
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
    public void onMediaAction(int seconds, MediaItem item, ImageView playButton, ProgressBar spinner) {
    }
}
