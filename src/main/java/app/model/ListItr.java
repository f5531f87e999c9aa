/*
 * Bidirectional, read-only iterator over an ImmutableList that keeps one cursor between 0 and a
 * size captured at construction.
 */
package app.model;

import java.util.NoSuchElementException;

public final class ListItr extends UnmodifiableListIterator {
    public int cursor;
    public final ImmutableList list;
    public final int size;

    public ListItr(ImmutableList immutableList, int i) {
        int size2 = immutableList.size();
        // The position may equal the size, which gives an iterator placed at the end. For size 3,
        // positions 0 to 3 are valid, and 4 or -1 throw IndexOutOfBoundsException.
        if (i < 0 || i > size2) {
            throw new IndexOutOfBoundsException(ThrowableUtils.badPositionIndex(i, size2, "index"));
        }
        this.size = size2;
        this.cursor = i;
        this.list = immutableList;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    /**
     * Returns -1 when the cursor is at the start.
     */
    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    /**
     * Example: with cursor 2, next returns get(2) and leaves cursor 3; previous then returns
     * get(2) again and leaves cursor 2.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            ImmutableList immutableList = this.list;
            int i = this.cursor;
            this.cursor = i + 1;
            return immutableList.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            ImmutableList immutableList = this.list;
            int i = this.cursor - 1;
            this.cursor = i;
            return immutableList.get(i);
        }
        throw new NoSuchElementException();
    }
}
