/*
 * Maps a switch's checked state onto studentSendVoice in ChatSections, but only when the
 * instructor may change voice.
 */
package app.chat.listeners;

import android.widget.CompoundButton;

import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ChatSections sections;

    public ChatSectionsCheckedListener(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (sections.instructorCanChangeVoice) {
            sections.studentSendVoice = isChecked;
            if (sections.studentSendVoice) {
                // Voice needs sending allowed, so turning voice on forces the chat switch on.
                // Turning voice off leaves the chat switch as it is.
                sections.chatSwitch.setChecked(isChecked);
            }
        }
    }
}
