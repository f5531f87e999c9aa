/*
 * Gives a map-backed multimap list behavior: each value collection it returns is wrapped as a List
 * view, and the wrapper type depends on whether the underlying list supports random access.
 */
package app.model;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public class AbstractListMultimap
extends MultimapDelegate
implements ListProvider {
    @Override
    public final Collection wrapCollection(Object key, Collection collection) {
        List list = (List)collection;
        // RandomAccess lists get RandomAccessWrapper and all other lists get WrappedList, so the
        // view keeps the backing list's access cost; a stored collection that is not a List throws
        // ClassCastException here.
        return list instanceof RandomAccess ? new RandomAccessWrapper(this, key, list, null) : new WrappedList(this, key, list, null);
    }

    @Override
    public final List expand(Object key) {
        Collection values = (Collection)this.map.get(key);
        // An absent key gets a fresh collection from createCollection, which this method wraps but
        // does not put into map.
        return (List)this.wrapCollection(key, values == null ? this.createCollection() : values);
    }

    public AbstractListMultimap(Map map) {
        super(map);
    }
}
