/*
 * When a dialog button using this listener is pressed, flips the switch to its other checked state
 * and dismisses the dialog.
 */
package app.assignments;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchClickListener implements DialogInterface.OnClickListener {
    public final SwitchCompat switchView;

    public SwitchClickListener(SectionAdapter adapter, SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The tag is set before either setChecked call, so a check-change listener that setChecked
        // triggers sees it.
        switchView.setTag("tag");
        if (switchView.isChecked()) {
            switchView.setTag("tag");
            switchView.setChecked(false);
        } else {
            switchView.setTag("tag");
            switchView.setChecked(true);
        }

        dialogInterface.dismiss();
    }
}
