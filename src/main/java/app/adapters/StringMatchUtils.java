/*
 * Tests whether input equals prefix followed by suffix, ignoring case.
 */
package app.adapters;

public final class StringMatchUtils {

    public static boolean equalsConcatenated(String prefix, String suffix, String input) {
        return input.equalsIgnoreCase(prefix + suffix);
    }
}
