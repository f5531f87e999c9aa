/*
 * Immutable list over an array whose first count slots hold the elements, starting at offset 0.
 * Reads are bounded by count, not by the array's length.
 */
package app.model;

import java.util.Objects;

public final class RegularImmutableList
extends ImmutableList {
    public final transient Object[] elements;
    public final transient int count;
    public static final ImmutableList EMPTY;

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        // Copies exactly count elements and returns the next free slot. For example, count 3 at
        // offset 2 fills dst[2..4] and returns 5.
        System.arraycopy(this.elements, 0, dst, offset, this.count);
        return offset + this.count;
    }

    @Override
    public final Object get(int index) {
        // Rejects indexes outside 0..count-1 with IndexOutOfBoundsException. A null slot inside
        // that range throws NullPointerException.
        ThrowableUtils.checkIndex(index, this.count, "index");
        Object object = this.elements[index];
        Objects.requireNonNull(object);
        return object;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final Object[] internalArray() {
        // Returns the backing array itself, not a copy. Only its first count slots are elements.
        return this.elements;
    }

    @Override
    public final int numElements() {
        return this.count;
    }

    @Override
    public final int offset() {
        return 0;
    }

    public RegularImmutableList(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    static {
        // Shared empty instance with a zero-length array and count 0.
        EMPTY = new RegularImmutableList(new Object[0], 0);
    }
}
