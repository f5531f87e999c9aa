/*
 * Single-method callback that receives the Task object itself, not its result.
 */
package taskapi;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
