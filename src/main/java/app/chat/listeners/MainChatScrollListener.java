/*
 * Tracks scrolling of the MainChat message list. Each scroll recomputes the visible, total and
 * first-visible counts, then updates the at-bottom flag and the unread badge. When the first item
 * comes into view, it starts a single load of older messages. hasMoreMessages is cleared before
 * that load, so later scrolls do not start it again.
 */
package app.chat.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.Chat.MainChat;

public class MainChatScrollListener extends RecyclerView.OnScrollListener {

    public final MainChat chat;

    public MainChatScrollListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        chat.visibleItemCount = chat.layoutManager.getChildCount();
        chat.totalItemCount = chat.layoutManager.getItemCount();
        chat.pastVisibleItems = chat.layoutManager.findFirstVisibleItemPosition();
        chat.layoutManager.findFirstVisibleItemPosition();
        // The last item is visible: the list is scrolled to the end
        if (chat.pastVisibleItems + chat.visibleItemCount >= chat.totalItemCount) {
            chat.isAtBottom = true;
            chat.updateUnreadBadge(false, false);
            chat.unreadCount = 0;
        } else {
            chat.isAtBottom = false;
            chat.updateUnreadBadge(chat.isAtBottom, true);
        }
        // Scrolled to the top: load older messages once
        if (chat.hasMoreMessages) {
            if (chat.layoutManager.findFirstVisibleItemPosition() == 0) {
                chat.hasMoreMessages = false;
                try {
                    chat.chatAdapter.setLoading(true);
                    chat.fetchOlderMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
