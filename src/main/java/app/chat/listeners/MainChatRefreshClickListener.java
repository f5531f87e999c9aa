/*
 * Smoothly scrolls the message list to the adapter's item count, which is its end, and resets the
 * unread counter to 0.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;

public class MainChatRefreshClickListener implements View.OnClickListener {

    public final MainChat chat;

    public MainChatRefreshClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        chat.messagesView.smoothScrollToPosition(chat.chatAdapter.getItemCount());
        chat.unreadCount = 0;
    }
}
