/*
 * Dismisses the dialog on any button press, whatever the which value; the shared INSTANCE holds no
 * state.
 */
package app.home;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public static final DialogDismissClickListener INSTANCE = new DialogDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = AllMessagesFragment.DEFAULT_INDEX;
        dialog.dismiss();
    }
}
