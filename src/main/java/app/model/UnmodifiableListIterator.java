/*
 * Gives list iterators that can only move. The three change methods are final and always throw
 * UnsupportedOperationException, so subclasses supply only the navigation methods.
 */
package app.model;

import java.util.ListIterator;

/** A list iterator that refuses every change to the list. */
public abstract class UnmodifiableListIterator implements ListIterator {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
