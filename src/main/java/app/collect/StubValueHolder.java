/*
 * Overrides equals and hashCode so that each call throws NullPointerException.
 */
package app.collect;

public final class StubValueHolder {

    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
