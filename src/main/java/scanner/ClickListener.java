/*
 * Holds the activity and a mode fixed at construction; any mode other than 0 opens the picker.
 */
package scanner;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** The scanner's buttons: mode 0 goes back, mode 1 picks a picture to decode (request 4371). */
public class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            activity.onBackPressed();
        } else {
            // ACTION_PICK on the external images collection with an image MIME type lets the user
            // choose one stored picture, returned to the activity with the given request code.
            Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(pick, 4371);
        }
    }
}
