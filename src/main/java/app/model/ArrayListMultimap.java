/*
 * List multimap over a new BackingMap whose value lists for each key are ArrayLists starting at
 * capacity 3.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListMultimap
extends AbstractListMultimap {
    @Override
    public final Collection createCollection() {
        return new ArrayList(3);
    }

    public ArrayListMultimap() {
        super(new BackingMap());
    }
}
