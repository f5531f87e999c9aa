/*
 * Reports a send that failed on a poor connection. It shows the poor-network message in rootLayout
 * and passes the trimmed message to onMessageSent with the error flag true and id "0".
 */
package app.chat.listeners;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;

public class MainChatPoorNetRunnable implements Runnable {

    public final MainChat chat;
    public final String message;

    public MainChatPoorNetRunnable(MainChat chat, String message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public void run() {
        chat.messageHelper.show(chat.getResources().getString(R.string.error_msg_poor_net), chat.rootLayout);
        chat.chatAdapter.onMessageSent(message.trim(), true, "0");
    }
}
