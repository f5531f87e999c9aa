/*
 * Stateless class whose equals and hashCode throw on every call.
 */
package app.model;

public final class NullEquality {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
