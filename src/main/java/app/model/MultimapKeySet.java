/*
 * Key-set view over a multimap's backing map. Removing a key also clears that key's value
 * collection and lowers the multimap's total size. Containment, equality and hashing delegate to
 * the map's keySet. Iteration and clear go through MultimapKeyIterator so that size bookkeeping
 * happens for each key.
 */
package app.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class MultimapKeySet extends AbstractMultimap {
  public final MultimapDelegate multimap;

  @Override
  public final void clear() {
    // Removes the keys one at a time through the iterator, so each value collection is cleared and
    // counted off the size.
    Iterator it = iterator();
    while (true) {
      // This cast relies on iterator() always returning a MultimapKeyIterator.
      MultimapKeyIterator keyIterator = (MultimapKeyIterator) it;
      if (keyIterator.hasNext()) {
        keyIterator.next();
        keyIterator.remove();
      } else {
        return;
      }
    }
  }

  @Override
  public final boolean containsAll(Collection collection) {
    return this.map.keySet().containsAll(collection);
  }

  @Override
  public final boolean equals(@CheckForNull Object object) {
    if (this == object) {
      return true;
    }
    return this.map.keySet().equals(object);
  }

  @Override
  public final int hashCode() {
    return this.map.keySet().hashCode();
  }

  @Override
  public final Iterator iterator() {
    return new MultimapKeyIterator(this, this.map.entrySet().iterator());
  }

  @Override
  public final boolean remove(@CheckForNull Object key) {
    // Returns true only for a key that was present with at least one value. A key mapped to an
    // empty collection is still removed, but the call reports false.
    Collection collection = (Collection) this.map.remove(key);
    if (collection != null) {
      int size = collection.size();
      collection.clear();
      MultimapDelegate.decrementSize(multimap, size);
      if (size > 0) return true;
    }
    return false;
  }

  public MultimapKeySet(MultimapDelegate multimapDelegate, Map map) {
    super(map);
    this.multimap = multimapDelegate;
  }
}
