/*
 * Appends the decimal value to prefix; a null prefix with 7 gives "null7".
 */
package app.text;

/** Text joined from a prefix and a number, as in "0" and 7 giving "07". */
public final class StringUtil {

    private StringUtil() {
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
