/*
 * Exposes a single int value; VariantType implements it with its constant's code.
 */
package app.model;

public interface HasValue {
    int getValue();
}
