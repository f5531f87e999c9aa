/*
 * Set base class that defines equality by size and containment, with a hash taken from its
 * elements through ThrowableUtils.setHashCode.
 */
package app.collect;

import java.util.Set;

import javax.annotation.CheckForNull;

import app.model.ThrowableUtils;

public abstract class ImmutableSetBase extends AbstractImmutableCollection implements Set
{
  @Override
  public final boolean equals(@CheckForNull Object object)
  {
    if (object == this)
    {
      return true;
    }
    if (object instanceof Set)
    {
      Set<?> that = (Set<?>) object;      
      try
      {
        int size = size();
        // The size check comes first, so containsAll runs only for sets of equal size. If
        // containsAll throws NullPointerException or ClassCastException on the other set's
        // elements, the result is false instead.
        if (size == that.size() && containsAll(that))
        {
          return true;
        }
      }
      catch(NullPointerException | ClassCastException ignored)
      {
      }
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    return ThrowableUtils.setHashCode(this);
  }

  /**
   * Transient cache field, so it is null after deserialization.
   */
  @CheckForNull
  public transient ImmutableListBase asList;
}
