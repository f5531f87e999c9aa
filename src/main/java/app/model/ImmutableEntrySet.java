/*
 * Set view whose elements and iteration order come from keyList, while membership is answered by
 * valueMap: an object counts as contained when valueMap.get returns non-null for it. Size is fixed
 * at 1, and size() first casts valueMap to SingletonImmutableMap, so any other map type fails
 * there with ClassCastException.
 */
package app.model;

import java.util.Iterator;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient AbstractImmutableMap valueMap;
    public final transient ImmutableList keyList;

    public ImmutableEntrySet(AbstractImmutableMap abstractImmutableMap, ImmutableList keyList) {
        valueMap = abstractImmutableMap;
        this.keyList = keyList;
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        return valueMap.get(obj) != null;
    }

    @Override
    public final int copyIntoArray(Object[] array, int i) {
        return keyList.copyIntoArray(array, i);
    }

    @Override
    public final UnmodifiableListIterator unmodifiableIterator() {
        return keyList.listIterator(0);
    }

    @Override
    public final Iterator<Object> iterator() {
        return keyList.listIterator(0);
    }

    @Override
    public final int size() {
        Objects.requireNonNull((SingletonImmutableMap) valueMap);
        return 1;
    }
}
