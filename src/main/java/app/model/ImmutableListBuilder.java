/*
 * Collects non-null elements in a growable array and passes that array and the size to
 * ImmutableList.asImmutableList. After build() the array is marked shared, so the next write
 * through ensureCapacity first copies it and the built list's array is not written again.
 */
package app.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class ImmutableListBuilder extends ImmutableCollectionBuilder {
    /**
     * Set by build() and cleared once ensureCapacity copies or regrows the array.
     */
    public boolean elementsShared;
    public Object[] elements = new Object[4];
    public int size = 0;

    public ImmutableListBuilder() {
        super(0);
    }

    /**
     * Null is rejected before capacity changes, so a failed add leaves the builder as it was.
     */
    private final ImmutableListBuilder addElement(Object obj) {
        Objects.requireNonNull(obj);
        ensureCapacity(size + 1);
        elements[size++] = obj;
        return this;
    }

    private final ImmutableCollectionBuilder addAllElements(Iterable iterable) {
        // For a Collection, room for all its elements is reserved in one step. A
        // CopyableCollection then copies itself in and returns the new size; any other iterable
        // falls through to one add per element.
        if (iterable instanceof Collection) {
            int oldSize = size;
            ensureCapacity(((Collection) iterable).size() + oldSize);
            if (iterable instanceof CopyableCollection) {
                size = ((CopyableCollection) iterable).copyIntoArray(elements, size);
                return this;
            }
        }
        for (Object next : iterable) {
            addElement(next);
        }
        return this;
    }

    public final ImmutableListBuilder add(Object obj) {
        addElement(obj);
        return this;
    }

    public final void ensureCapacity(int i) {
        Object[] objArr = elements;
        int length = objArr.length;
        // Example: length 4 needing 5 grows to 4 + 2 + 1 = 7. Needing 20, 7 is too small, so
        // highestOneBit(19) = 16 gives 32.
        if (length < i) {
            // Grow by half plus one, or up to the next power of two if that is still too small.
            int i2 = length + (length >> 1) + 1;
            if (i2 < i) {
                int highestOneBit = Integer.highestOneBit(i - 1);
                i2 = highestOneBit + highestOneBit;
            }
            // A doubled size that overflows turns negative and is clamped to Integer.MAX_VALUE.
            if (i2 < 0) {
                i2 = Integer.MAX_VALUE;
            }
            elements = Arrays.copyOf(objArr, i2);
            elementsShared = false;
        } else if (elementsShared) {
            // The array was handed out by build(), so copy before writing to it again.
            elements = (Object[]) objArr.clone();
            elementsShared = false;
        }
    }

    public final ImmutableListBuilder addAll(Iterable iterable) {
        addAllElements(iterable);
        return this;
    }

    public final ImmutableList build() {
        elementsShared = true;
        ImmutableList asImmutableList = ImmutableList.asImmutableList(elements, size);
        return asImmutableList;
    }
}
