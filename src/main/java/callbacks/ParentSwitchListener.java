/*
 * Shows the given child picker on a click, but only when the activity reports more than one
 * student.
 */
package callbacks;

import android.view.View;

import com.jalrarix.platforms.Parents.Views.MainActivityParents;

import app.tutorial.SwitchChatDialog;

/**
 * The toolbar's child switch (mode 0) and child name (mode 1): both open the child picker when the
 * parent has more than one child.
 */
public final class ParentSwitchListener implements View.OnClickListener {
    public final MainActivityParents activity;
    public final SwitchChatDialog dialog;
    public final int mode;

    public ParentSwitchListener(MainActivityParents activity, SwitchChatDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // With one child or none, the click does nothing.
        if (activity.getHasMultipleStudents()) {
            dialog.show();
        }
    }
}
