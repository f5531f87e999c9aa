/*
 * Entry-set view over a BackingMap that keeps no state of its own. Each operation first asks the
 * map for a delegate. When delegateOrNull returns a map, the call goes to that map's entry set;
 * otherwise the view works directly on the map's hash table and its key, value and entry arrays.
 * clear and size always go to the map.
 */
package app.model;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class MapEntrySetView extends AbstractSet<Map.Entry<Object, Object>> {
    public final BackingMap map;

    public MapEntrySetView(BackingMap baseMap) {
        map = baseMap;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        Map<Object, Object> baseMap = map.delegateOrNull();
        if (baseMap != null) {
            return baseMap.entrySet().contains(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry<Object, Object> x = (Map.Entry<Object, Object>) obj;
            int i = map.indexOf(x.getKey());
            // An entry matches only when its key is found and the stored value equals its value; a
            // matching key with a different value gives false.
            return i != -1 && Objects2.equal(BackingMap.valueAt(map, i), x.getValue());
        }
        return false;
    }

    @Override
    public final Iterator<Map.Entry<Object, Object>> iterator() {
        BackingMap baseMap = map;
        Map<Object, Object> x = baseMap.delegateOrNull();
        // Without a delegate, iteration goes through an IndexedListView over the map's own
        // storage.
        return x != null ? x.entrySet().iterator() : new IndexedListView(baseMap);
    }

    @Override
    public final boolean remove(@CheckForNull Object obj) {
        boolean removed;
        Map<Object, Object> x = map.delegateOrNull();
        if (x != null) {
            return x.entrySet().remove(obj);
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) obj;
        BackingMap backingMap = map;
        // When needsAllocation reports true, no lookup is tried and remove returns false.
        if (backingMap.needsAllocation()) {
            removed = false;
        } else {
            int mask = backingMap.hashTableMask();
            Object key = entry.getKey();
            Object value = entry.getValue();
            Object table = map.table;
            Objects.requireNonNull(table);
            int[] entries = map.entries;
            Objects.requireNonNull(entries);
            Object[] keys = map.keyArray;
            Objects.requireNonNull(keys);
            Object[] values = map.valueArray;
            Objects.requireNonNull(values);
            // Returns the removed slot's index, or -1 when no entry has both this key and this
            // value.
            int index = HashTableLookup.remove(key, value, mask, table, entries, keys, values);
            if (index == -1) {
                removed = false;
            } else {
                // The last entry is moved into the freed slot; then size drops by one and the mod
                // count is raised.
                map.moveLastEntry(index, mask);
                BackingMap backingMap2 = map;
                backingMap2.size--;
                backingMap2.incrementModCount();
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public final int size() {
        return map.size();
    }
}
