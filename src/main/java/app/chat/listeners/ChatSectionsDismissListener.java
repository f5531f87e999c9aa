/*
 * Closes the dialog when the button it is bound to is pressed. It ignores the ChatSections
 * argument and changes nothing else.
 */
package app.chat.listeners;

import android.content.DialogInterface;

import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsDismissListener implements DialogInterface.OnClickListener {

    public ChatSectionsDismissListener(ChatSections sections) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
