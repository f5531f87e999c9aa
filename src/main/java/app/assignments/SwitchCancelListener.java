/*
 * When the confirmation dialog is cancelled, flips the switch to its other checked state and
 * dismisses the dialog.
 */
package app.assignments;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchCancelListener implements DialogInterface.OnCancelListener {
    public final SwitchCompat switchView;

    public SwitchCancelListener(SectionAdapter adapter, SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The tag is set before setChecked, so any check-change listener that setChecked triggers
        // already sees it.
        switchView.setTag("tag");
        if (switchView.isChecked()) {
            switchView.setChecked(false);
        } else {
            switchView.setChecked(true);
        }
        dialogInterface.dismiss();
    }
}
