/*
 * Read-only view of a contiguous run of a parent ImmutableList. Index i maps to parent index
 * offset + i, and size() is the stored length. Nested slices and internal-array bounds are
 * translated through the same offset, so they resolve against the parent directly and do not wrap
 * this view.
 */
package app.collect;

import app.model.ThrowableUtils;
import javax.annotation.CheckForNull;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int length;

    /**
     * Offset and length are stored without checks. ImmutableList.subList is the shown caller that
     * builds these views.
     */
    public ImmutableSubList(ImmutableList parent, int offset, int length) {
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
        ThrowableUtils.checkIndex(index, length, "index");
        // With offset 2, get(0) reads parent.get(2).
        return parent.get(index + offset);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        ThrowableUtils.checkPositionIndexes(fromIndex, toIndex, length);
        // Both ends shift by offset. On a view with offset 2, subList(1, 3) asks the parent for 3
        // to 5.
        return parent.subList(fromIndex + offset, toIndex + offset);
    }

    @CheckForNull
    @Override
    public final Object[] internalArray() {
        return parent.internalArray();
    }

    @Override
    public final int getInternalArrayStart() {
        return parent.getInternalArrayStart() + offset;
    }

    @Override
    public final int getInternalArrayEnd() {
        // The end is one past the last slot. With parent start 0, offset 2 and length 3 it is 5.
        return parent.getInternalArrayStart() + offset + length;
    }
}
