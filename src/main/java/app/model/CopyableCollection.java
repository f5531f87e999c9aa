/*
 * Gives subclasses a default element copy that walks their own iterator; subclasses backed by an
 * array can override internalArray, offset and numElements.
 */
package app.model;

import java.util.AbstractCollection;
import javax.annotation.CheckForNull;

/** Base of the immutable collections: can copy itself into an array and hands out read-only iterators. */
public abstract class CopyableCollection extends AbstractCollection {
    public abstract UnmodifiableListIterator unmodifiableIterator();

    /** Copies the elements into dst from offset on and returns the next free offset. */
    public int copyIntoArray(Object[] dst, int offset) {
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    /** The array the elements live in, or null when they are not kept in one. */
    @CheckForNull
    public Object[] internalArray() {
        return null;
    }

    public int offset() {
        throw new UnsupportedOperationException();
    }

    public int numElements() {
        throw new UnsupportedOperationException();
    }
}
