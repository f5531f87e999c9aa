/*
 * Holds a MainChat reference as a ChatCallback implementation and declares no methods of its own.
 */
package app.chat.listeners;

import com.jalrarix.platforms.Chat.MainChat;

import callbacks.ChatCallback;

public class ChatHolder implements ChatCallback {
    public final MainChat chat;

    public ChatHolder(MainChat chat) {
        this.chat = chat;
    }

}
