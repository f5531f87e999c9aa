/*
 * Set view over the owner's submap entries. Its iterator is an EntryIterator. remove() takes the
 * entry's key out of the multimap's backing map, clears that key's collection and lowers totalSize
 * by its size.
 */
package app.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class EntrySetView2 extends BaseSet {
    public final ClickListenerAdapter owner;

    public EntrySetView2(ClickListenerAdapter clickListenerAdapter) {
        this.owner = clickListenerAdapter;
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        Collection entrySet = owner.submap.entrySet();
        Objects.requireNonNull(entrySet);
        // A ClassCastException or NullPointerException thrown by the entry set, for example for an
        // argument of an unsupported type, is reported as not contained.
        try {
            return entrySet.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(owner);
    }

    @Override
    public final boolean remove(@CheckForNull Object obj) {
        // Checking contains() first means the cast below runs only for objects the entry set
        // accepted; anything else returns false without touching the map.
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        MultimapUtil multimapUtil = owner.multimap;
        Object key = entry.getKey();
        Map map = multimapUtil.map;
        Objects.requireNonNull(map);
        Object obj2 = null;
        try {
            // Removal goes through the multimap's map, not the submap. A ClassCastException or
            // NullPointerException from it leaves obj2 null, so nothing is cleared but true is
            // still returned.
            obj2 = map.remove(key);
        } catch (ClassCastException | NullPointerException unused) {
        }
        Collection collection = (Collection) obj2;
        if (collection != null) {
            // The size is read before clear() so totalSize drops by the removed count; for
            // example, a key holding 2 values lowers it by 2.
            int size = collection.size();
            collection.clear();
            multimapUtil.totalSize -= size;
        }
        return true;
    }
}
