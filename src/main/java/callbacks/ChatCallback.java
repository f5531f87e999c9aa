package callbacks;

/** Marks the holder that hands the chat screen to its message adapter (see ChatHolder). */
public interface ChatCallback {
}
