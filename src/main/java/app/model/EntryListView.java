package app.model;

import java.util.AbstractMap;
import java.util.Objects;

/** List of the key/value pairs of an {@link EntrySetView}, stored there as alternating keys and values. */
public final class EntryListView extends ImmutableList {
    public final EntrySetView map;

    public EntryListView(EntrySetView map) {
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        // Entry i occupies slots 2i and 2i+1 of map.entries; index 3 reads slots 6 and 7.
        ThrowableUtils.checkIndex(index, map.length, "index");
        Object k = map.entries[index + index];
        // A null key or value throws NullPointerException instead of producing an entry.
        Objects.requireNonNull(k);
        Object v = map.entries[index + index + 1];
        Objects.requireNonNull(v);
        return new AbstractMap.SimpleImmutableEntry<>(k, v);

    }

    @Override
    public final int size() {
        return map.length;
    }
}
