/*
 * An ordered list of ChildKeys that CompoundWrite uses to walk trees. getFront reads the first key
 * and popFront yields the rest, so a walk repeats both until isEmpty. Equality and hash compare
 * the keys element by element.
 */
package core;

import java.util.Arrays;

import snapshot.ChildKey;

/** A path from the root of a data tree: its child keys in order. */
public final class Path {
    public static final Path EMPTY = new Path();

    private final ChildKey[] keys;

    public Path(ChildKey... keys) {
        // The varargs array is stored as given, so a caller passing its own array shares it with
        // this path.
        this.keys = keys;
    }

    public boolean isEmpty() {
        return keys.length == 0;
    }

    public ChildKey getFront() {
        // An empty path has no front and gives null rather than throwing.
        return isEmpty() ? null : keys[0];
    }

    /** This path less its first key. */
    public Path popFront() {
        // Popping the empty path returns it unchanged; otherwise keys 1 to the end are copied,
        // e.g. /a/b/c becomes /b/c.
        return isEmpty() ? this : new Path(Arrays.copyOfRange(keys, 1, keys.length));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Path && Arrays.equals(keys, ((Path) other).keys);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keys);
    }

    @Override
    public String toString() {
        // The root prints as "/"; otherwise each key is preceded by a slash, e.g. "/a/b".
        if (isEmpty()) {
            return "/";
        }
        StringBuilder builder = new StringBuilder();
        for (ChildKey key : keys) {
            builder.append('/').append(key);
        }
        return builder.toString();
    }
}
