/*
 * Click handler that does nothing. It ignores its ChatSections argument, so clicks on the bound
 * view have no effect.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsNoOpClickListener implements View.OnClickListener {

    public ChatSectionsNoOpClickListener(ChatSections sections) {
    }

    @Override
    public void onClick(View v) {
    }
}
