package app.chat.listeners;

import android.widget.CompoundButton;

import com.jalrarix.platforms.Chat.MainChat;

public class MainChatVoiceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final MainChat chat;

    public MainChatVoiceCheckedListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When voice is changeable, turning sending off also turns voice off.
        chat.studentSendAllowed = isChecked;
        if (chat.instructorCanChangeVoice) {
            if (!chat.studentSendAllowed) {
                chat.voiceSwitch.setChecked(isChecked);
                chat.studentSendVoice = isChecked;
            }
        }
    }
}
