/*
 * Maps a switch's checked state onto studentSendVoice in MainChat, but only when the instructor
 * may change voice. Enabling voice also checks the chat switch, because voice depends on sending
 * being allowed.
 */
package app.chat.listeners;

import android.widget.CompoundButton;

import com.jalrarix.platforms.Chat.MainChat;

public class MainChatCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final MainChat chat;

    public MainChatCheckedListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (chat.instructorCanChangeVoice) {
            chat.studentSendVoice = isChecked;
            if (chat.studentSendVoice) {
                chat.chatSwitch.setChecked(isChecked);
            }
        }
    }
}
