package app.network;

/** Marks the chat screen as the receiver of its requests' replies (see ChatRequestCallback). */
public interface ChatListener {
}
