/*
 * Implements ChatSwitchListener and adds only a field holding the MainChat it was built with.
 */
package app.chat.listeners;

import com.jalrarix.platforms.Chat.MainChat;

import app.listeners.ChatSwitchListener;

public class MainChatHolder implements ChatSwitchListener {

    public final MainChat chat;

    public MainChatHolder(MainChat chat) {
        this.chat = chat;
    }
}
