/*
 * Walks the owner's submap entries and returns each key with its collection wrapped by the owner's
 * multimap. It supports remove by clearing the collection last returned and lowering the
 * multimap's total size by that collection's size.
 */
package app.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class EntryIterator implements Iterator {
    @CheckForNull
    public Collection currentCollection;
    public final ClickListenerAdapter owner;
    public final Iterator delegate;

    public EntryIterator(ClickListenerAdapter clickListenerAdapter) {
        this.owner = clickListenerAdapter;
        this.delegate = clickListenerAdapter.submap.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) this.delegate.next();
        this.currentCollection = (Collection) entry.getValue();
        Object key = entry.getKey();
        return new MapEntryImpl(key, this.owner.multimap.wrapCollection(key, (Collection) entry.getValue()));
    }

    @Override
    public void remove() {
        boolean z = true;
        if (this.currentCollection == null) {
            z = false;
        }
        Preconditions.checkState(z, "no calls to next() since the last call to remove()");
        this.delegate.remove();
        // The size is read before clear(); reading it afterwards would always pass 0, so the total
        // would not change.
        MultimapUtil.reduceTotalSize(this.owner.multimap, this.currentCollection.size());
        this.currentCollection.clear();
        this.currentCollection = null;
    }
}
