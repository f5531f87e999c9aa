/*
 * Owns one TaskImpl and fails it from the producing side. setException works under the task's own
 * lock, so a second call, or a call after any completion, changes nothing and wakes no one.
 */
package tasksource;

import task.TaskImpl;
import taskapi.Task;

/** Completes its task from the producer's side. */
public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new TaskImpl<>();

    public void setException(Exception exception) {
        TaskImpl<TResult> taskImpl = (TaskImpl<TResult>) task;
        synchronized (taskImpl.lock) {
            if (!taskImpl.completed) {
                taskImpl.completed = true;
                taskImpl.exception = exception;
                taskImpl.lock.notifyAll();
                taskImpl.notifyListeners();
            }
        }
    }
}
