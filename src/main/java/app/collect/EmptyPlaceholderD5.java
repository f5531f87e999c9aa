/*
 * Declares a final class with no members beyond the default constructor.
 */
package app.collect;

public final class EmptyPlaceholderD5 {}
