/*
 * Asks the user to confirm deleting the selected classroom file. The yes button goes to
 * ClassRoomDeleteConfirmListener and the no button goes to ClassroomCancelListener.
 */
package app.attachment.callback;

import android.app.AlertDialog;
import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;

public class ClassroomDeleteListener implements View.OnClickListener {
    public final EdubClassRoomMain main;

    public ClassroomDeleteListener(EdubClassRoomMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(main).setTitle(main.getResources().getString(R.string.bottomsheet_classroom_delete)).
                setMessage(main.getResources().getString(R.string.classroom_dialogue_confirm_delete_file)).
                setPositiveButton(main.getResources().getString(R.string.confirmation_yes), new ClassRoomDeleteConfirmListener(main)).
                setNegativeButton(main.getResources().getString(R.string.confirmation_no),
                        new ClassroomCancelListener(main))
                .show();
        // The edit bottom sheet closes right after the dialog appears, so the confirmation stands
        // alone whichever button is chosen.
        main.editSheet.dismiss();
    }
}
