/*
 * Dismisses a dialog when it is cancelled; the MainChat passed to the constructor is not stored.
 */
package app.chat.listeners;

import android.content.DialogInterface;

import com.jalrarix.platforms.Chat.MainChat;

public class CancelDismissListener implements DialogInterface.OnCancelListener {
    public CancelDismissListener(MainChat chat) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
