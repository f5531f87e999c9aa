/*
 * Click handler that cancels the SectionSelectionDialog given to its constructor; the dialog
 * attaches it to its dismiss area.
 */
package app.tutorial;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final SectionSelectionDialog dialog;
    public CancelClickListener(SectionSelectionDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
