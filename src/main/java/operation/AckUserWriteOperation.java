package operation;

import core.Path;

import snapshot.ChildKey;

import utilities.ImmutableTree;
import utilities.Utilities;

public class AckUserWriteOperation extends Operation {
  public final boolean revert;
  public final ImmutableTree<Boolean> affectedTree;

  /**
   * @param path            Path where the operation took place
   * @param affectedTree    Tree of the affected paths
   * @param revert          Whether we reverted a user write
   */
  public AckUserWriteOperation(Path path, ImmutableTree<Boolean> affectedTree, boolean revert) {
    // Acks always use the user source, whatever the path or revert flag.
    super(OperationType.AckUserWrite, OperationSource.USER, path);
    this.affectedTree = affectedTree;
    this.revert = revert;
  }

  @Override
  public Operation operationForChild(ChildKey childKey) {
    // A non-empty path must lead through childKey; the same affectedTree and revert flag move to
    // path.popFront().
    if (!path.isEmpty()) {
      Utilities.hardAssert(path.getFront().equals(childKey),
          "operationForChild called for unrelated child.");
      return new AckUserWriteOperation(path.popFront(), affectedTree, revert);
    } else if (affectedTree.value != null) {
      Utilities.hardAssert(affectedTree.children.isEmpty(),
          "affectedTree should not have overlapping affected paths.");
      // All child locations are affected as well; just return same operation.
      return this;
    } else {
      // Otherwise the child gets affectedTree.r for its key.
      ImmutableTree<Boolean> childTree = affectedTree.subtree(new Path(childKey));
      return new AckUserWriteOperation(Path.EMPTY, childTree, revert);
    }
  }

  @Override
  public String toString() {
    return String.format("AckUserWrite { path=%s, revert=%s, affectedTree=%s }", path, revert, affectedTree);
  }
}
