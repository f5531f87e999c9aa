/*
 * Wraps an ImmutableTree of nodes in which a value at a tree position is a write at that path.
 * childCompoundWrite walks down the tree key by key. When it meets a write above the requested
 * path, it descends into that node's own children instead.
 */
package core;

import snapshot.Node;
import utilities.ImmutableTree;

/** Writes at several paths of a data tree, as a tree of nodes. */
public final class CompoundWrite {
    public final ImmutableTree<Node> writeTree;

    public CompoundWrite(ImmutableTree<Node> writeTree) {
        this.writeTree = writeTree;
    }

    public boolean isEmpty() {
        // Empty means no write at the root and no child subtrees at all.
        return writeTree.value == null && writeTree.children.isEmpty();
    }

    public Node rootWrite() {
        return writeTree.value;
    }

    /** The writes below the path; a write above it is narrowed to the path. */
    public CompoundWrite childCompoundWrite(Path path) {
        ImmutableTree<Node> tree = writeTree;
        Path rest = path;
        // Descends while no write sits at the current level; e.g. for /a/b with a write only at
        // /a, the loop stops at /a with /b left.
        while (tree.value == null && !rest.isEmpty()) {
            tree = tree.subtree(new Path(rest.getFront()));
            rest = rest.popFront();
        }
        Node node = tree.value;
        if (node == null) {
            // The path ran out with no write above it, so the subtree holds only writes at or
            // below the path.
            return new CompoundWrite(tree);
        }
        // Narrows the write through its children for the keys left; the loop stops early if a
        // child comes back null.
        for (; !rest.isEmpty() && node != null; rest = rest.popFront()) {
            node = node.getImmediateChild(rest.getFront());
        }
        return new CompoundWrite(new ImmutableTree<>(node));
    }

    @Override
    public String toString() {
        return "CompoundWrite{" + writeTree + "}";
    }
}
