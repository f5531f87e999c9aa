/*
 * Dialog click listener that ignores the click. The activity passed to it is not kept.
 */
package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.EdubClassRoomMain;

/**
 * No-op click listener for a dialog in EdubClassRoomMain.
 */
public class ClassRoomNoOpDialogListener implements DialogInterface.OnClickListener {

    public ClassRoomNoOpDialogListener(EdubClassRoomMain classRoom) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
