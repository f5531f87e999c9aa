/*
 * Runs a Callable and completes the task of a TaskCompletionSource with its return value, or
 * passes the thrown exception to setException.
 */
package task;

import java.util.concurrent.Callable;

import tasksource.TaskCompletionSource;

public final class TaskRunnable
    implements Runnable
{
    public final Callable callable;
    public final TaskCompletionSource taskSource;

    public TaskRunnable(TaskExecutors dispatcher, TaskCompletionSource paramTaskCompletionSource, Callable callable)
    {
        this.taskSource = paramTaskCompletionSource;
        this.callable = callable;
    }

    @Override
    public final void run()
    {
        try
        {
            TaskCompletionSource taskSource = this.taskSource;
            // The callable runs outside the task lock; if the task was completed by the time it
            // returns, its value is discarded.
            Object callable = this.callable.call();
            TaskImpl task = (TaskImpl)taskSource.task;
            synchronized (task.lock)
            {
                if(!task.completed)
                {
                    task.completed = true;
                    task.result = callable;
                    task.lock.notifyAll();
                    // Listeners are called while the lock is still held, after notifyAll wakes
                    // threads waiting on it; a RuntimeException from a listener is caught below
                    // and also goes to setException.
                    task.notifyListeners();
                }
                return;
            }
        }
        catch (Exception localException)
        {
            this.taskSource.setException(localException);
        }
    }
}
