/*
 * Unchecked exception, so methods can throw it without declaring it; the second constructor keeps
 * the underlying cause.
 */
package websocket;

/** A failure of the web socket connection. */
public final class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
