/*
 * Base for read-only, random-access lists. Subclasses supply size() and get(int), and equality,
 * hashing, searching, iteration and slicing here are all built on those two calls. The index-based
 * add, addAll, remove and set declared here each throw UnsupportedOperationException. subList
 * reuses this list or the shared RegularImmutableList.EMPTY where it can, and otherwise returns an
 * ImmutableSubList view; iterators are ImmutableListIterator instances.
 */
package app.collect;

import app.model.ThrowableUtils;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends AbstractImmutableCollection implements List, RandomAccess {
    /**
     * One shared iterator, built at position 0 over the empty list, is returned for every empty
     * list instead of allocating a new one.
     */
    public static final ListIteratorType EMPTY_LIST_ITERATOR = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    public static ImmutableList fromArray(Object[] array, int length) {
        // length counts the leading slots of array that form the list. Zero returns the shared
        // EMPTY whatever the array holds.
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList(array, length);
    }

    @Deprecated
    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    // Copies into the array starting at the given offset.
    @Override
    public int copyIntoArray(Object[] array, int offset) {
        // Fills slots offset through offset+size-1 and returns the next free index. For example,
        // three elements at offset 2 fill slots 2, 3 and 4 and return 5. The caller must supply a
        // large enough array.
        int size = size();
        for (int i = 0; i < size; i++) {
            array[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List list = (List) object;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // A random-access peer is compared index by index. Any other list is walked with both
        // iterators, and it is equal only if it runs out at the same time.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!SafeEquality.safeEquals(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator it1 = iterator();
        Iterator iter2 = list.iterator();
        while (it1.hasNext()) {
            if (!iter2.hasNext() || !SafeEquality.safeEquals(it1.next(), iter2.next())) {
                return false;
            }
        }
        return !iter2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Uses the List.hashCode formula. Elements hashing to 2 and then 5 give (1*31+2)*31+5 =
        // 1028. Each element is dereferenced directly, so a null element would throw
        // NullPointerException.
        int hashCode = 1;
        int size = size();
        for (int i = 0; i < size; i++) {
            hashCode = (hashCode * 31) + get(i).hashCode();
        }
        return hashCode;
    }

    @Override
    public final int indexOf(@CheckForNull Object obj) {
        // A null query returns -1 without scanning, which keeps obj.equals from being called on
        // null. contains(null) therefore reports false.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scanning down from the last index returns the highest matching position.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ListIteratorType listIterator(int start) {
        int size = size();
        // start may equal size, which places the iterator after the last element. The bounds check
        // comes before the empty test, so listIterator(1) on an empty list still throws.
        if (start < 0 || start > size) {
            throw new IndexOutOfBoundsException(ThrowableUtils.badPositionIndex(start, size, "index"));
        }
        if (isEmpty()) {
            return EMPTY_LIST_ITERATOR;
        }
        return new ImmutableListIterator(this, start);
    }

    @Deprecated
    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        ThrowableUtils.checkPositionIndexes(i, i2, size());
        // i3 is the slice length, so subList(2, 5) gives 3. A slice as long as the list returns
        // this list, an empty one returns the shared EMPTY, and anything else gets a view over
        // this list's elements.
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, i, i3);
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        return indexOf(object) >= 0;
    }
}
