/*
 * Iterates the keys of a multimap's backing map through that map's entry iterator. It remembers
 * the last entry returned, so remove() can drop that key along with all of its values and lower
 * the owning multimap's total size.
 */
package app.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class MultimapKeyIterator implements Iterator {
  public final MultimapKeySet keySetOwner;
  /**
   * Set by next() and cleared by remove(). While it is null, remove() fails its state check.
   */
  @CheckForNull public Map.Entry currentEntry;
  public final Iterator delegateIterator;

  @Override
  public final boolean hasNext() {
    return this.delegateIterator.hasNext();
  }

  @Override
  public final Object next() {
    Map.Entry entry = (Map.Entry) this.delegateIterator.next();
    this.currentEntry = entry;
    return entry.getKey();
  }

  @Override
  public final void remove() {
    boolean z;
    Map.Entry entry = this.currentEntry;
    if (entry != null) {
      z = true;
    } else {
      z = false;
    }
    Preconditions.checkState(z, "no calls to next() since the last call to remove()");
    // The value collection is captured before the entry leaves the map. Its size is read before
    // clear(), so a key with 3 values lowers the multimap's size by 3, and clearing first would
    // subtract 0.
    Collection collection = (Collection) entry.getValue();
    this.delegateIterator.remove();
    MultimapDelegate.decrementSize(keySetOwner.multimap, collection.size());
    collection.clear();
    this.currentEntry = null;
  }

  public MultimapKeyIterator(MultimapKeySet multimapKeySet, Iterator it) {
    this.keySetOwner = multimapKeySet;
    this.delegateIterator = it;
  }
}
