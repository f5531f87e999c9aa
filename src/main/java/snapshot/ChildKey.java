/*
 * Wraps a child name so it can key maps: equality and hash come from the string alone, and
 * toString returns it unchanged.
 */
package snapshot;

/** The name of one child in a data tree. */
public final class ChildKey {
    public final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildKey && key.equals(((ChildKey) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
