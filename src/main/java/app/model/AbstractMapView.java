/*
 * Map base class whose entrySet and values views are created on first request and then cached in
 * transient fields, so later calls return the same view object.
 */
package app.model;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class AbstractMapView extends AbstractMap {
    /**
     * Transient, so the cached view is not serialized and is rebuilt on the next call after
     * deserialization.
     */
    @CheckForNull
    public transient Set entrySetView;
    @CheckForNull
    public transient Collection valuesView;

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        Set set = this.entrySetView;
        if (set == null) {
            // entrySet requires the concrete object to be a MultimapStore; any other subclass gets
            // a ClassCastException on the first call.
            MultimapStore multimapStore = (MultimapStore) this;
            EntrySetView2 entrySetView2 = new EntrySetView2(multimapStore);
            this.entrySetView = entrySetView2;
            return entrySetView2;
        }
        return set;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        Collection collection = this.valuesView;
        if (collection == null) {
            // Unlike entrySet, values accepts any subclass, since the view is built from this map
            // itself.
            ValuesView valuesView = new ValuesView(this);
            this.valuesView = valuesView;
            return valuesView;
        }
        return collection;
    }
}
