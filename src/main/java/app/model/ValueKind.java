/*
 * Declares three kinds, DEFAULT, SIGNED and FIXED, with no fields or methods.
 */
package app.model;

public enum ValueKind {
    DEFAULT,
    SIGNED,
    FIXED
}
