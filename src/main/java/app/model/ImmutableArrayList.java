/*
 * Presents a read-only list over part of an array, checking each index against length before
 * reading.
 */
package app.model;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableList {
    /**
     * Counts elements, not slots, so the array must hold at least offset + 2*length - 1 slots.
     */
    public final transient int length;
    public final transient int offset;
    public final transient Object[] elements;

    public ImmutableArrayList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    public final int size() {
        return length;
    }

    /**
     * Element idx is read from slot offset + 2*idx; with offset 1 and idx 3 that is slot 7. A null
     * slot throws NullPointerException.
     */
    public final Object get(int idx) {
        ThrowableUtils.checkIndex(idx, length, "index");
        Object[] objArr = elements;
        // Elements sit in every second slot, starting at offset.
        Object element = objArr[idx + idx + offset];
        Objects.requireNonNull(element);
        return element;
    }
}
