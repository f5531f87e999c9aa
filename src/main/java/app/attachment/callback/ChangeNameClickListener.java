/*
 * Opens the upload dialog of EdubClassRoomMain in its "chngname" mode for the selected file,
 * passing in the file's title, then closes the edit sheet. It reads uploadDialog, selectedFile and
 * editSheet from the activity, so all three must be set before the click.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import app.chat.listeners.WindowUtils;

public class ChangeNameClickListener implements View.OnClickListener {
    public final EdubClassRoomMain main;

    public ChangeNameClickListener(EdubClassRoomMain classRoomMain) {
        this.main = classRoomMain;
    }

    @Override
    public void onClick(View view) {
        main.uploadDialog.show();
        System.out.println("Clicked");
        EdubClassRoomMain classRoomMain = main;
        classRoomMain.uploadDialog.showOptions("chngname", classRoomMain.selectedFile.title, main.selectedFile, false);
        main.uploadDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        if (main.uploadDialog != null) {
            main.uploadDialog.show();
            WindowUtils.setWindowBackground(0, main.uploadDialog.getWindow());
        }
        // Dismiss the edit sheet dialog
        main.editSheet.dismiss();
    }
}
