/*
 * Bidirectional cursor over an ImmutableList that starts at a chosen position and reads elements
 * through list.get.
 */
package app.collect;

import app.model.BoundsUtil;
import java.util.NoSuchElementException;

public final class ListIteratorImpl extends ListIteratorType {

  /**
   * Captured once at construction, so hasNext compares against this snapshot rather than a fresh
   * list.size().
   */
  public final int size;
  public int index;
  public final ImmutableList list;

  public ListIteratorImpl(ImmutableList list, int index) {
    int size = list.size();
    this.size = size;
    // The start may equal size: for example, 3 in a three-element list, which leaves only previous
    // available.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(BoundsUtil.badPositionIndex(index, size, "index"));
    } else {
      this.index = index;
      this.list = list;
    }
  }

  @Override
  public final boolean hasNext() {
    return index < size;
  }

  @Override
  public final boolean hasPrevious() {
    return index > 0;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      // next reads and then advances, while previous steps back and then reads, so next followed
      // by previous returns the same element.
      return list.get(index++);
    } else {
      throw new NoSuchElementException();
    }
  }

  @Override
  public final int nextIndex() {
    return index;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      return list.get(--index);
    } else {
      throw new NoSuchElementException();
    }
  }

  @Override
  public final int previousIndex() {
    return index - 1;
  }
}
