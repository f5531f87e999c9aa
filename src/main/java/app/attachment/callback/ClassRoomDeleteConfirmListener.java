package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.EdubClassRoomMain;

import org.json.JSONException;

/**
 * Confirmation dialog listener for the ClassRoom delete action.
 * Calls editLibraryFolder when the selected item's value is "0",
 * otherwise editLibraryFile.
 */
public class ClassRoomDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final EdubClassRoomMain main;

    public ClassRoomDeleteConfirmListener(EdubClassRoomMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A trimmed value of "0", in any case, marks a folder. Any other value is deleted as a
            // file. A JSONException is swallowed without feedback.
            if (main.selectedFile.type.trim().equalsIgnoreCase("0")) {
                main.editLibraryFolder("delete", "");
            } else {
                main.editLibraryFile("delete", "", "", false);
            }
        } catch (JSONException e) {
        }
    }
}
