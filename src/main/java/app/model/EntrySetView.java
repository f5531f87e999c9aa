/*
 * Set view over the entries of an AbstractImmutableMap. Membership is checked against the map
 * itself, while iteration, copying and size come from the entry array through asList and the
 * stored length.
 */
package app.model;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class EntrySetView extends ImmutableSetBase {
    public final transient AbstractImmutableMap map;
    public final transient Object[] entries;
    /**
     * size reports this value rather than entries.length.
     */
    public final transient int length;

    public EntrySetView(AbstractImmutableMap map, Object[] entries, int length) {
        this.map = map;
        this.entries = entries;
        this.length = length;
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry counts only if its value is non-null and equals the map's value for its
            // key. With the map {a=1}, the entry (a,1) is contained, while (a,2), (a,null) and any
            // object that is not an entry are not.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] array, int i) {
        return asList().copyIntoArray(array, i);
    }

    @Override
    public final UnmodifiableListIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
