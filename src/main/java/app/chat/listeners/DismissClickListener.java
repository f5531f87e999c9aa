/*
 * Dismisses the dialog when any of its buttons is clicked; the MainChat argument to the
 * constructor is ignored.
 */
package app.chat.listeners;

import android.content.DialogInterface;

import com.jalrarix.platforms.Chat.MainChat;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(MainChat chat) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
