/*
 * Gives a Map.Entry view of one key in a BackingMap and caches that key's slot index, checking it
 * again before each value read or write. When the map has a delegate, value reads and writes go to
 * that map instead and the index is not used.
 */
package app.model;

import java.util.Map;
import java.util.Objects;

public final class MapEntryView extends AbstractMapEntry {
    public final BackingMap map;
    public final Object key;
    public int index;

    /**
     * The key is taken once from map.keys at index; if the entry later moves, only index goes
     * stale.
     */
    public MapEntryView(BackingMap map, int index) {
        this.map = map;
        Object[] keys = map.keys;
        Objects.requireNonNull(keys);
        this.key = keys[index];
        this.index = index;
    }

    public final Object getKey() {
        return key;
    }

    public final Object getValue() {
        Map delegate = map.delegate();
        if (delegate != null) {
            return delegate.get(key);
        }
        refreshIndex();
        if (index == -1) {
            return null;
        }
        return BackingMap.valueAt(map, index);
    }

    /**
     * If the key is gone, setValue puts it back through map.put and returns null; otherwise it
     * overwrites the values slot in place and returns the old value.
     */
    public final Object setValue(Object value) {
        Map delegate = map.delegate();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        refreshIndex();
        if (index == -1) {
            map.put(key, value);
            return null;
        }
        Object oldValue = BackingMap.valueAt(map, index);
        BackingMap compactHashMap = map;
        int i = index;
        Objects.requireNonNull(compactHashMap.values);
        compactHashMap.values[i] = value;
        return oldValue;
    }

    // Looks the key up again when the cached index no longer points at it.
    public final void refreshIndex() {
        int i = index;
        // Looks again when index is -1, is past size, or now holds a different key; a -1 result is
        // read as absent by getValue and setValue.
        if (i == -1 || i >= map.size() || !Objects2.equal(key, BackingMap.keyAt(map, index))) {
            index = map.indexOf(key);
        }
    }
}
