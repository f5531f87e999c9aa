/*
 * Immutable list over the first length slots of an array, starting at offset 0. Slots past length
 * are ignored, and EMPTY shares a single zero-length instance.
 */
package app.collect;

import app.model.ThrowableUtils;
import java.util.Objects;

public final class RegularImmutableList extends ImmutableListBase
{
  public static final ImmutableListBase EMPTY  = new RegularImmutableList(new Object[0], 0);
  public final transient Object[] elements;
  public final transient int length;

  public RegularImmutableList(Object[] array, int length)
  {
    this.elements = array;
    this.length = length;
  }

  @Override
  public final int size()
  {
    return length;
  }

  @Override
  public final Object[] internalArray()
  {
    return elements;
  }

  @Override
  public final int internalOffset()
  {
    return 0;
  }

  @Override
  public final int internalLength()
  {
    return length;
  }

  @Override
  public final int copyIntoArray(Object[] dst, int dst_offset)
  {
    // Copies exactly length elements and returns the next free index in dst. Example: length 3 and
    // dst_offset 5 fill dst[5] to dst[7] and return 8.
    System.arraycopy(elements, 0, dst, dst_offset, length);
    return dst_offset + length;
  }

  @Override
  public final Object get(int index)
  {
    ThrowableUtils.checkIndex(index, length, "index");
    // A null in a slot within range throws NullPointerException.
    return Objects.requireNonNull(elements[index]);
  }


}
