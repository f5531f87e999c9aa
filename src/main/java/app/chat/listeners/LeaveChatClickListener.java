/*
 * Leaving the chat posts the string "from_main_chat" on the default EventBus for its subscribers,
 * then finishes the MainChat activity.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;

import org.greenrobot.eventbus.EventBus;

public class LeaveChatClickListener implements View.OnClickListener {
    public final MainChat chat;

    public LeaveChatClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("from_main_chat");
        chat.finish();
    }
}
