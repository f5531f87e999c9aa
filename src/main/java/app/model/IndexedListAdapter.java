package app.model;

import app.common.IndexedList;

public final class IndexedListAdapter extends IndexedList {
    public final ListSource source;
    /**
     * Only kind 0 selects keys; every other value, negatives included, selects values.
     */
    public final int kind;

    /**
     * backing goes to the superclass and is also kept as source for get.
     */
    public IndexedListAdapter(ListSource backing, int type) {
        super(backing);
        this.kind = type;
        this.source = backing;
    }

    /**
     * Returns the key (kind 0) or the value (any other kind) at the given position of the source.
     *
     * @param index index of the element to return
     * @return the element at the specified position
     */
    @Override
    public final Object get(int index) {
        switch (kind) {
            case 0:
                return ListSource.keyAt(source, index);
            default:
                return ListSource.valueAt(source, index);
        }
    }
}
