/*
 * Abstract result holder whose only query here is whether it succeeded.
 */
package taskapi;

/** A result that completes later; task.TaskImpl is the one implementation. */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();
}
