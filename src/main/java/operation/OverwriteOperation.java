/*
 * Replaces the value at a path with a snapshot. Children receive either the matching child of the
 * snapshot or the same snapshot further down.
 */
package operation;

import core.Path;

import snapshot.ChildKey;
import snapshot.Node;

public class OverwriteOperation extends Operation {
  /**
   * Holds the value for the location at path; when path is empty, it is split child by child.
   */
  public final Node snapshot;

  public OverwriteOperation(OperationSource source, Path path, Node snapshot) {
    super(OperationType.Overwrite, source, path);
    this.snapshot = snapshot;
  }

  @Override
  public Operation operationForChild(ChildKey childKey) {
    // Never null: at the root each child gets snapshot.getImmediateChild(childKey), otherwise the whole snapshot
    // moves to path.popFront().
    if (path.isEmpty()) {
      return new OverwriteOperation(source, Path.EMPTY, snapshot.getImmediateChild(childKey));
    } else {
      return new OverwriteOperation(source, path.popFront(), snapshot);
    }
  }

  @Override
  public String toString() {
    return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", path, source, snapshot);
  }
}
