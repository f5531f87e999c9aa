/*
 * Maps a switch's checked state onto studentSendAllowed in ChatSections. When the instructor may
 * change voice, turning sending off also unchecks the voice switch and clears studentSendVoice, so
 * voice is not left on without sending.
 */
package app.chat.listeners;

import android.widget.CompoundButton;

import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ChatSections sections;

    public ChatSectionsToggleListener(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sections.studentSendAllowed = isChecked;
        if (sections.instructorCanChangeVoice) {
            if (!sections.studentSendAllowed) {
                sections.voiceSwitch.setChecked(isChecked);
                sections.studentSendVoice = isChecked;
            }
        }
    }
}
