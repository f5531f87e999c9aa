package operation;

import core.Path;

import snapshot.ChildKey;

/**
 * Represents an operation performed on the database at a given path.
 */
public abstract class Operation {

  /**
   * The source of an operation, used to identify whether the event is a
   * local user event or a server confirmed event.
   */
  public final OperationSource source;
  /**
   * The type of operation (ack, overwrite, merge, listen complete)
   */
  public final OperationType type;
  /**
   * The path where the operation originated.
   */
  public final Path path;

  /**
   * Subclasses pass a fixed type; source and path are shared, and narrowing to a child keeps the
   * same source.
   */
  public Operation(OperationType type, OperationSource source, Path path) {
    this.type = type;
    this.source = source;
    this.path = path;
  }

  /**
   * If needed, creates a new operation for the given child.
   */
  public abstract Operation operationForChild(ChildKey childKey);

  /**
   * Each subclass passes exactly one of these, so callers can switch on type.
   */
  public enum OperationType {
    Overwrite,
    Merge,
    AckUserWrite,
    ListenComplete
  }
}
