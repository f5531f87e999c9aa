package app.dashboard2;

import android.content.DialogInterface;

// Dismisses the dialog when the negative button is pressed
public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(DashboardAdapter3 adapter) {
    }

    /**
     * Only closes the dialog and starts nothing.
     */
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
