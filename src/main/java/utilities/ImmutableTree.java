/*
 * Tree whose nodes each hold a value, possibly null, and a map from child key to subtree. subtree
 * walks a Path one key at a time, recursing on the rest of the path until the path is empty.
 */
package utilities;

import java.util.Collections;
import java.util.Map;

import core.Path;
import snapshot.ChildKey;

/** A tree with an optional value at each node. */
public final class ImmutableTree<T> {
    public final T value;
    public final Map<ChildKey, ImmutableTree<T>> children;

    public ImmutableTree(T value, Map<ChildKey, ImmutableTree<T>> children) {
        this.value = value;
        this.children = children;
    }

    public ImmutableTree(T value) {
        this(value, Collections.emptyMap());
    }

    /** The tree below the path, empty where the path leads nowhere. */
    public ImmutableTree<T> subtree(Path path) {
        if (path.isEmpty()) {
            return this;
        }
        ImmutableTree<T> child = children.get(path.getFront());
        // A missing child yields a fresh leaf with a null value instead of null, so callers can
        // keep chaining subtree calls.
        return child == null ? new ImmutableTree<>(null) : child.subtree(path.popFront());
    }

    @Override
    public String toString() {
        return "ImmutableTree { value=" + value + ", children=" + children + " }";
    }
}
