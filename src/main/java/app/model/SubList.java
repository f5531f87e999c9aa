/*
 * Presents a window of another immutable list without copying it: size is length, and each read is
 * shifted by offset.
 */
package app.model;

/** A view of length elements of an immutable list, from offset on. */
public final class SubList extends ImmutableList {
    public final transient ImmutableList parent;
    public final transient int offset;
    public final transient int length;

    /**
     * Callers must keep offset + length within the parent's size, since get checks only against
     * length.
     */
    public SubList(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final Object get(int index) {
        // With offset 2 and length 3, get(1) reads parent.get(3), and get(3) is rejected here
        // before the shift.
        ThrowableUtils.checkIndex(index, length, "index");
        return parent.get(index + offset);
    }
}
