/*
 * List view whose get builds a new MapEntryView over the shared ListSource for the requested index
 * on every call, storing nothing per element.
 */
package app.model;

import collections.AbstractIndexedList;

public final class IndexedListView extends AbstractIndexedList {
    public final ListSource source;

    public IndexedListView(ListSource listSource) {
        super(listSource);
        this.source = listSource;
    }

    @Override
    public final Object get(int i) {
        return new MapEntryView(this.source, i);
    }
}
