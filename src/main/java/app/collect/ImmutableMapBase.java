/*
 * Read-only Map base whose view methods, isEmpty and toString cast this to SingletonMap, and so
 * throw ClassCastException for any other subclass. values(), entrySet() and keySet() build their
 * view on first call from the map's entries and cache it in a transient field. equals and hashCode
 * both go through entrySet(), containsKey and getOrDefault rely on get(), and the four mutators
 * throw UnsupportedOperationException.
 */
package app.collect;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

import app.model.ThrowableUtils;
import text.StringFormat;

abstract public class ImmutableMapBase implements Map, Serializable
{
  /**
   * The cache fields are transient, so after Java deserialization they are null again and get
   * rebuilt on first use.
   */
  @CheckForNull public transient ImmutableSetBase entrySetCache;

  @CheckForNull public transient AbstractImmutableCollection valuesCache;

  @CheckForNull public transient ImmutableSetBase keySetCache;

  @Override
  public final AbstractImmutableCollection values()
  {
    // The field is read once into a local, so the null check and the returned reference are the
    // same object.
    AbstractImmutableCollection cached = this.valuesCache;
    if (cached == null)
    {
      SingletonMap map = (SingletonMap) this;
      // Built from the same entries as keySet's list, but with a second argument of 1 where keySet
      // passes 0.
      return this.valuesCache = new RegularSingletonList(map.entries, 1, 1);
    }
    return cached;
  }

  @Override
  public final ImmutableSetBase entrySet()
  {
    ImmutableSetBase cached = this.entrySetCache;
    if (cached == null)
    {
      SingletonMap outer_singleton_map = (SingletonMap) this;
      return this.entrySetCache = new RegularEntrySet(outer_singleton_map, outer_singleton_map.entries, 1);
    }

    return cached;
  }

  @Deprecated
  @Override
  public final void clear()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean containsKey(@CheckForNull Object key)
  {
    // A key mapped to null reads as absent, because this tests only whether get returns null.
    return get(key) != null;
  }

  @Override
  public final boolean containsValue(@CheckForNull Object value)
  {
    // Delegates to values(), so the first call also fills valuesCache.
    return values().contains(value);
  }

  @Override
  public final boolean equals(@CheckForNull Object object) {
    boolean result;
    if (this == object)
    {
      result = true;
    }
    else if (object instanceof Map)
    {
      Map<?, ?> that = (Map<?, ?>) object;
      // Compares entry sets, so any Map with equal entries is equal regardless of its class. This
      // matches hashCode, which is also derived from entrySet().
      result = entrySet().equals(that.entrySet());
    }
    else
    {
      result = false;
    }
    return result;
  }

  @CheckForNull
  @Override
  public final Object getOrDefault(@CheckForNull Object key, @CheckForNull Object defaultValue) {
    // defaultValue is returned whenever get yields null, whether the key is missing or not.
    Object result = get(key);
    if (result != null)
      return result;

    return defaultValue;
  }

  @CheckForNull
  @Override
  public abstract Object get(@CheckForNull Object key);

  @Override
  public final int hashCode()
  {
    return ThrowableUtils.setHashCode(entrySet());
  }

  @Override
  public final boolean isEmpty()
  {
    return ((SingletonMap)this).size() == 0;
  }

  @Override
  public final Set keySet()
  {
    ImmutableSetBase cached = this.keySetCache;
    if (cached == null)
    {
      SingletonMap this_map = (SingletonMap) this;
      RegularSingletonList r_s_list = new RegularSingletonList(this_map.entries, 0, 1);
      return this.keySetCache = new SingletonEntrySet(this_map, r_s_list);
    }
    return cached;
  }


  @Deprecated
  @CheckForNull
  @Override
  public final Object put(Object k, Object v)
  {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final void putAll(Map map)
  {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @CheckForNull
  @Override
  public final Object remove(@CheckForNull Object key)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final String toString()
  {
    SingletonMap this_singleton_map = (SingletonMap) this;
    int size = this_singleton_map.size();
    if(size < 0)
    {
      String error = StringFormat.concat(44, "size cannot be negative but was: ", size);
      throw new IllegalArgumentException(error);
    }

    // The product is computed in long so a large size cannot overflow int, and it is capped at
    // 2^30. Example: size 3 gives an initial capacity of 24, while size 200,000,000 gives
    // 1,600,000,000, which is cut to 1,073,741,824.
    long capacity = (long) size * 8;
    long min = Math.min(capacity, 1_073_741_824L);
    StringBuilder sb = new StringBuilder((int) min);
    sb.append('{');
    // True only before the first entry, so ", " goes before every entry except the first. Two
    // entries print as {a=1, b=2}, and an empty map prints {}.
    boolean continue_ = true;

    for (Iterator i = ((Map) (this)).entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) i.next();

      if(!continue_)
        sb.append(", ");

      sb.append(entry.getKey());
      sb.append('=');
      sb.append(entry.getValue());
      continue_ = false;
    }

    return sb.append('}').toString();
    
  }



}
