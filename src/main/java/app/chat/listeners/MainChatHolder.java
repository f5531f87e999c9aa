package app.chat.listeners;

import com.jalrarix.platforms.Chat.MainChat;

/**
 * Only holds the MainChat reference and declares no members of its own.
 */
public class MainChatHolder implements yc.k_2 {

    public final MainChat chat;

    public MainChatHolder(MainChat chat) {
        this.chat = chat;
    }
}
