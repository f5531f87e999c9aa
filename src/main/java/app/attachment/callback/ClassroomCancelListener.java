/*
 * Negative button of the delete confirmation dialog; it only dismisses the dialog and ignores the
 * screen passed to its constructor.
 */
package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.EdubClassRoomMain;

public class ClassroomCancelListener implements DialogInterface.OnClickListener {
    public ClassroomCancelListener(EdubClassRoomMain main) { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
