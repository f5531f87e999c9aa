/*
 * Dialog button handler that flips a switch to the opposite of its current checked state and then
 * dismisses the dialog. The tag is set before setChecked so a change listener that tests the tag
 * treats the flip as made in code.
 */
package app.assignments;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchToggleListener implements DialogInterface.OnClickListener {


    public final SwitchCompat switchView;

    public SwitchToggleListener(SectionsAdapter adapter, SwitchCompat switchView) {

        this.switchView = switchView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // revert the switch; the tag keeps its change listener from reacting

        boolean switchChecked = switchView.isChecked();
        switchView.setTag("tag");


        if (switchChecked) {
            // toggle false
            switchView.setTag("tag");
            switchView.setChecked(false);

        } else {
            switchView.setTag("tag");
            switchView.setChecked(true);
        }

        dialog.dismiss();
    }
}
