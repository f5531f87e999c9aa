package app.model;

public final class ArrayView {
    /**
     * Both methods throw, so instances cannot be compared or used as hash keys.
     */
    @Override
    public final boolean equals(Object other) {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Override
    public final int hashCode() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
