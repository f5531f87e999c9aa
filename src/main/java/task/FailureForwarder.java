/*
 * Bridges task completion to an OnFailureListener: onComplete ignores successful tasks, and
 * otherwise posts to the executor a runnable that, holding this forwarder's lock, reads the task's
 * exception under the task's lock and passes it to the listener.
 */
package task;

import taskapi.OnCompleteListener;
import taskapi.OnFailureListener;
import taskapi.Task;

import java.util.concurrent.Executor;

public final class FailureForwarder<TResult>
    implements OnCompleteListener<TResult>
{
    public Executor executor;
    public OnFailureListener listener;
    public final Object lock = new Object();
    
    public FailureForwarder(Executor paramExecutor, OnFailureListener paramOnFailureListener)
    {
        this.listener = paramOnFailureListener;
        this.executor = paramExecutor;
    }

    @Override
    public final void onComplete(final Task<TResult> paramTask)
    {
        if(!paramTask.isSuccessful())
            executor.execute(new Runnable()
            {
                @Override
                public final void run()
                {
                    synchronized (lock)
                    {
                        if(listener != null)
                        {
                            // The cast requires the task to be a TaskImpl; the exception is copied
                            // inside the task lock, and onFailure is called after that lock is
                            // released.
                            TaskImpl taskImpl = (TaskImpl) paramTask;
                            Exception exception;
                            synchronized (taskImpl.lock)
                            {
                                exception = taskImpl.exception;
                            }
                            listener.onFailure(exception);
                        }
                    }
                }
            });
    }
}
