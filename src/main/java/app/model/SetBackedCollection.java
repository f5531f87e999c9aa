/*
 * Collection that can also present its elements as a Set through toSet.
 */
package app.model;

import java.util.Collection;
import java.util.Set;

public interface SetBackedCollection<E>
extends Collection<E> {
    public Set<E> toSet();
}
