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
    // path.L().
    if (!path.isEmpty()) {
      Utilities.b(path.n().equals(childKey),
          "operationForChild called for unrelated child.");
      return new AckUserWriteOperation(path.L(), affectedTree, revert);
    } else if (affectedTree.a != null) {
      Utilities.b(affectedTree.b.isEmpty(),
          "affectedTree should not have overlapping affected paths.");
      // All child locations are affected as well; just return same operation.
      return this;
    } else {
      // Otherwise the child gets affectedTree.r for its key.
      ImmutableTree<Boolean> childTree = affectedTree.r(new Path(childKey));
      return new AckUserWriteOperation(Path.d, childTree, revert);
    }
  }

  @Override
  public String toString() {
    return String.format("AckUserWrite { path=%s, revert=%s, affectedTree=%s }", path, revert, affectedTree);
  }
}
