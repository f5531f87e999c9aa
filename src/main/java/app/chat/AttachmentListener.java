package app.chat;

/** Marks the chat screen as the receiver of the attachment menu's and the message list's picks. */
public interface AttachmentListener {
}
