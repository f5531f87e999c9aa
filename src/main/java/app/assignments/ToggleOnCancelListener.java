/*
 * Reverts a switch when its confirm dialog is cancelled: it tags the switch so that
 * SectionsAdapter's checked listener skips the flip, inverts the checked state, then dismisses the
 * dialog.
 */
package app.assignments;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

public class ToggleOnCancelListener implements DialogInterface.OnCancelListener{
    public final SwitchCompat toggleSwitch;

    public ToggleOnCancelListener(SectionsAdapter switchAdapter, SwitchCompat switchCompat) {

        this.toggleSwitch = switchCompat;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        toggleSwitch.setTag("tag");
        if (toggleSwitch.isChecked()){
            toggleSwitch.setChecked(false);
        }else{
            toggleSwitch.setChecked(true);
        }
        dialog.dismiss();
    }
}
