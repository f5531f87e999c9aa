/*
 * Dismisses a dialog when it is cancelled, for example by the back key. The ChatSections argument
 * is not kept.
 */
package app.chat.listeners;

import android.content.DialogInterface;

import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsCancelListener implements DialogInterface.OnCancelListener {

    public ChatSectionsCancelListener(ChatSections sections) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
