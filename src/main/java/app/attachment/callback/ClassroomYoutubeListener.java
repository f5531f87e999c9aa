/*
 * Opens the upload dialog in its "uyoutube" mode for the selected file, using the same show,
 * animation and background steps as ClassroomFolderListener, then closes the upload bottom sheet.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;

import app.chat.listeners.WindowUtils;

public class ClassroomYoutubeListener implements View.OnClickListener {
    public final EdubClassRoomMain main;

    public ClassroomYoutubeListener(EdubClassRoomMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.uploadDialog.show();
        main.uploadDialog.showOptions("uyoutube", "", main.selectedFile, false);
        main.uploadDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        if (main.uploadDialog != null) {
            main.uploadDialog.show();
            WindowUtils.setWindowBackground(0, main.uploadDialog.getWindow());
        }
        // Dismissing the sheet after the dialog is up leaves the dialog as the only open prompt.
        main.uploadSheet.dismiss();
    }
}
