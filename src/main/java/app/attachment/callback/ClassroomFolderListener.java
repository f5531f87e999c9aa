/*
 * Opens the upload dialog in its "cfolder" mode for the selected file, then closes the upload
 * bottom sheet. It uses the same show, animation and background steps as ClassroomYoutubeListener
 * and differs only in the mode string.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;

import app.chat.listeners.WindowUtils;

public class ClassroomFolderListener implements View.OnClickListener {
    public final EdubClassRoomMain main;

    public ClassroomFolderListener(EdubClassRoomMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.uploadDialog.show();
        main.uploadDialog.showOptions("cfolder", "", main.selectedFile, false);
        main.uploadDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        if (main.uploadDialog != null) {
            main.uploadDialog.show();
            WindowUtils.setWindowBackground(0, main.uploadDialog.getWindow());
        }
        // The upload sheet is dismissed last, after the dialog has been shown.
        main.uploadSheet.dismiss();
    }
}
