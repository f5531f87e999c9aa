/*
 * Marks that listening has completed at a path. It passes down to any child with the same source.
 */
package operation;

import core.Path;

import snapshot.ChildKey;

public class ListenCompleteOperation extends Operation {

  public ListenCompleteOperation(OperationSource source, Path path) {
    super(OperationType.ListenComplete, source, path);
  }

  @Override
  public Operation operationForChild(ChildKey childKey) {
    // Every child receives an operation. At the root it stays at the root; deeper, the first key
    // is dropped without being compared to childKey.
    if (path.isEmpty()) {
      return new ListenCompleteOperation(source, Path.EMPTY);
    } else {
      return new ListenCompleteOperation(source, path.popFront());
    }
  }

  @Override
  public String toString() {
    return String.format("ListenComplete { path=%s, source=%s }", path, source);
  }
}
