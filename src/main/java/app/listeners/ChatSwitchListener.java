package app.listeners;

/** Marks the holder of the screen that a student picker reports to (see MainChatHolder). */
public interface ChatSwitchListener {
}
