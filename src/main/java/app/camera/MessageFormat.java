/*
 * Joins text and value by string concatenation, so a null value prints as "null".
 */
package app.camera;

/** Builds a message from a fixed text followed by a value, as the binding mapper reports a bad tag. */
public final class MessageFormat {
    private MessageFormat() {
    }

    public static String format(String text, Object value) {
        return text + value;
    }
}
