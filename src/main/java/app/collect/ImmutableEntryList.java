/*
 * Presents a RegularEntrySet as a read-only list of key/value entries. get makes a new
 * SimpleImmutableEntry on every call, and size is taken from the set.
 */
package app.collect;

import app.model.ThrowableUtils;
import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ImmutableListBase
{
  public final RegularEntrySet entries;

  public ImmutableEntryList(RegularEntrySet entries)
  {
    super();
    this.entries = entries;
  }

  @Override
  public final Object get(int idx)
  {
    // The index is checked against entries.size. Example: idx 2 reads the key at entries[4] and
    // the value at entries[5]. A null in either slot throws NullPointerException.
    ThrowableUtils.checkIndex(idx, entries.size, "index");
    // keys and values are stored interleaved: key at 2*idx, value right after it
    AbstractMap.SimpleImmutableEntry entry = new AbstractMap.SimpleImmutableEntry(Objects.requireNonNull(entries.entries[idx + idx]), Objects.requireNonNull(entries.entries[(idx + idx) + 1]));
    return entry;
  }

  @Override
  public final int size()
  {
    return entries.size;
  }

  
}
