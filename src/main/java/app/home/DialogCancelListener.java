/*
 * Dismisses a dialog when it is cancelled; the single shared INSTANCE holds no state.
 */
package app.home;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = AllMessagesFragment.DEFAULT_INDEX;
        dialog.dismiss();
    }
}
