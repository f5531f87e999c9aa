/*
 * Applies a set of writes below a path. operationForChild narrows it for one child: it returns
 * null when that child is untouched, and it can turn into an OverwriteOperation.
 */
package operation;

import core.CompoundWrite;
import core.Path;

import snapshot.ChildKey;

public class MergeOperation extends Operation {
  public final CompoundWrite children;

  public MergeOperation(OperationSource source, Path path, CompoundWrite children) {
    super(OperationType.Merge, source, path);
    this.children = children;
  }

  @Override
  public Operation operationForChild(ChildKey childKey) {
    if (path.isEmpty()) {
      // At the root the writes are cut to the child's subtree. An empty result returns null, a
      // write at the child's own root becomes an overwrite, and anything else becomes a smaller
      // merge.
      CompoundWrite childTree = this.children.childCompoundWrite(new Path(childKey));
      if (childTree.isEmpty()) {
        return null;
      } else if (childTree.rootWrite() != null) {
        return new OverwriteOperation(source, Path.EMPTY, childTree.rootWrite());
      } else {
        return new MergeOperation(source, Path.EMPTY, childTree);
      }
    } else {
      // Below the root only the child matching path.getFront() is affected; others get null.
      if (path.getFront().equals(childKey)) {
        // The writes stay as they are, since they are still relative to the shorter path.
        return new MergeOperation(source, path.popFront(), children);
      } else {
        return null;
      }
    }
  }

  @Override
  public String toString() {
    return String.format("Merge { path=%s, source=%s, children=%s }", path, source, children);
  }
}
