/*
 * Closes the ChatSections screen on a click. It requests a transition with no enter animation and
 * the platform fade-out exit, then finishes the activity.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsBackClickListener implements View.OnClickListener {

    public final ChatSections sections;

    public ChatSectionsBackClickListener(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void onClick(View v) {
        sections.overridePendingTransition(0, android.R.anim.fade_out);
        sections.finish();
    }
}
