/*
 * Returns a new builder that already holds first and then second, ready for more appends.
 */
package app.builders;

/** Starts a StringBuilder with two pieces of text already appended. */
public final class StringBuilderFactory {
    public static StringBuilder create(String first, String second) {
        // A null piece appends the text "null", as StringBuilder does.
        return new StringBuilder().append(first).append(second);
    }
}
