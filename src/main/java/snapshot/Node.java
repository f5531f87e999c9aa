/*
 * Declares lookup of one direct child of a tree value by its key.
 */
package snapshot;

/** A value in a data tree. */
public interface Node {
    Node getImmediateChild(ChildKey key);
}
