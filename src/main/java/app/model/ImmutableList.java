/*
 * Read-only random-access list base. Every mutator throws UnsupportedOperationException, and the
 * queries (contains, indexOf, equals, hashCode, iteration) are built on the subclass's size() and
 * get(i). Factories return the shared empty RegularImmutableList when the count is zero, and
 * listIterator hands out one shared iterator for every empty list. subList wraps this list, a
 * start index and a length in a SubList.
 */
package app.model;

import java.util.Objects;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;
import app.text.StringFormat;

public abstract class ImmutableList extends CopyableCollection implements List, RandomAccess {
  /**
   * Shared iterator returned for every empty list, positioned at 0 over the empty list.
   */
  public static final UnmodifiableListIterator EMPTY_LIST_ITERATOR =
      new ListItr(RegularImmutableList.EMPTY, 0);

  /**
   * z is the number of leading array slots in use. Zero returns the shared empty list, and any
   * other count passes the array and the count to RegularImmutableList.
   */
  public static ImmutableList asImmutableList(Object[] objArr, int z) {
    if (z == 0) {
      return RegularImmutableList.EMPTY;
    }
    return new RegularImmutableList(objArr, z);
  }

  public static ImmutableList of(Object e1, Object e2) {
    Object[] objArr = new Object[2];
    objArr[0] = e1;
    objArr[1] = e2;
    // Rejects null elements by index, so of("a", null) throws NullPointerException with a message
    // built from index 1.
    for (int i = 0; i < 2; i++) {
      if (objArr[i] == null) {
        throw new NullPointerException(StringFormat.concat(20, "at index ", i));
      }
    }
    return asImmutableList(objArr, 2);
  }

  @Override
  public final UnmodifiableListIterator unmodifiableIterator() {
    return listIterator(0);
  }

  @Override
  @Deprecated
  public final boolean addAll(int index, Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void add(int index, Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final Object set(int index, Object obj) {
    throw new UnsupportedOperationException();
  }

  /**
   * Writes the elements into objArr from offset i and returns the next free offset. For example,
   * size 3 at i = 2 fills slots 2 to 4 and returns 5. The caller must provide enough room, or the
   * array store throws.
   */
  @Override
  public int copyIntoArray(Object[] objArr, int i) {
    int size = size();
    for (int i2 = 0; i2 < size; i2++) {
      objArr[i + i2] = get(i2);
    }
    return i + size;
  }

  @Override
  public final boolean contains(@CheckForNull Object obj) {
    if (indexOf(obj) >= 0) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean equals(@CheckForNull Object obj) {
    boolean z;
    // Follows the List contract: the other list must have the same size and pairwise equal
    // elements. Indexed get is used when the other list is RandomAccess, and otherwise both
    // iterators are walked in step.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof List)) {
      return false;
    }
    List list = (List) obj;
    int size = size();
    if (size != list.size()) {
      return false;
    }
    if (list instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        if (!Objects.equals(get(i), list.get(i))) {
          return false;
        }
      }
      return true;
    }
    Iterator it = iterator();
    Iterator it2 = list.iterator();
    // The loop returns true only when both iterators run out together. It returns false when one
    // runs out first or when a pair of elements differs.
    do {
      z = it.hasNext();
      if (!z) {
        return !it2.hasNext();
      } else if (!it2.hasNext()) {
        return false;
      }
    } while (Objects.equals(it.next(), it2.next()));
    return false;
  }

  @Override
  public final int hashCode() {
    // List hash that starts at 1 and, for each element, multiplies by 31 and adds that element's
    // hash. For example, [a, b] gives (31 + h(a)) * 31 + h(b). It calls hashCode on every element,
    // so it relies on the elements being non-null, as of() enforces.
    int size = size();
    int i = 1;
    for (int i2 = 0; i2 < size; i2++) {
      i = (i * 31) + get(i2).hashCode();
    }
    return i;
  }

  @Override
  public final int indexOf(@CheckForNull Object object) {
    // A null query returns -1 without scanning, because null elements are never stored.
    if (object == null) {
      return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
      if (object.equals(get(i))) {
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
  public final int lastIndexOf(@CheckForNull Object object) {
    if (object == null) {
      return -1;
    }
    // Scans from the end, so the highest matching index is the one returned.
    for (int size = size() - 1; size >= 0; size--) {
      if (object.equals(get(size))) {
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
  public final UnmodifiableListIterator listIterator(int index) {
    // index may equal size, which puts the iterator after the last element. Any index outside
    // 0..size throws IndexOutOfBoundsException.
    int size = size();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(
          ThrowableUtils.badPositionIndex(index, size, "index"));
    } else if (isEmpty()) {
      return EMPTY_LIST_ITERATOR;
    } else {
      return new ListItr(this, index);
    }
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    // A range covering the whole list returns this list, and an empty range returns the shared
    // empty list. For example, subList(1, 4) on size 5 gives a SubList starting at 1 with length
    // 3.
    ThrowableUtils.checkPositionIndexes(fromIndex, toIndex, size());
    int i3 = toIndex - fromIndex;
    if (i3 == size()) {
      return this;
    }
    if (i3 == 0) {
      return RegularImmutableList.EMPTY;
    }
    return new SubList(this, fromIndex, i3);
  }
}
