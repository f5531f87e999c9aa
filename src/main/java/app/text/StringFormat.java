/*
 * Appends value to text; capacity only presizes the builder, so concat(2, "n=", 5) still gives
 * "n=5".
 */
package app.text;

/** Joins a text and a number, with the builder sized up front. */
public final class StringFormat {
    public static String concat(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }
}
