/*
 * A type with no fields that EncoderRegistry pairs with CacheKeyEncoder.
 */
package app.model;

public final class CacheKey {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
