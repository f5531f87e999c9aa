/*
 * Exposes the keys of a BackingMap as a Set whose size, clear and contains act on the map itself.
 * Iteration and removal go to the map's delegate when it has one.
 */
package app.model;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class MapKeySetView extends AbstractSet {
    public final BackingMap map;

    public MapKeySetView(BackingMap map) {
        this.map = map;
    }

    public final Iterator iterator() {
        Map delegate = map.delegate();
        // Without a delegate, iteration walks the map's own storage from position 0.
        return delegate != null ? delegate.keySet().iterator() : new BackingMapIterator(map, 0);
    }

    public final int size() {
        return map.size();
    }

    public final void clear() {
        map.clear();
    }

    public final boolean contains(@CheckForNull Object obj) {
        return map.containsKey(obj);
    }

    /**
     * Returns false only when removeEntry returns the BackingMap.ABSENT sentinel.
     */
    public final boolean remove(@CheckForNull Object obj) {
        boolean removed = true;
        Map delegate = map.delegate();
        if (delegate != null) {
            return delegate.keySet().remove(obj);
        }
        if (map.removeEntry(obj) == BackingMap.ABSENT) {
            removed = false;
        }
        return removed;
    }
}
