/*
 * Appends suffix to the decimal value: concat(-3, "x") gives "-3x".
 */
package app.text;

/** Writes a number as text, followed by a suffix. */
public final class IntStrings {

    private IntStrings() {
    }

    public static String concat(int value, String suffix) {
        return value + suffix;
    }
}
