/*
 * Counterpart of FailureForwarder for success: only a successful task leads to a runnable on the
 * executor, which reads the result under the task's lock and hands it to the OnSuccessListener
 * while holding this forwarder's lock.
 */
package task;

import taskapi.OnCompleteListener;
import taskapi.OnSuccessListener;
import taskapi.Task;

import java.util.concurrent.Executor;

public final class SuccessForwarder<TResult>
    implements OnCompleteListener<TResult>
{
    public Executor executor;
    public OnSuccessListener<TResult> listener;
    public final Object lock = new Object();

    public SuccessForwarder(Executor paramExecutor, OnSuccessListener<TResult> paramOnSuccessListener)
    {
        this.listener = paramOnSuccessListener;
        this.executor = paramExecutor;
    }

    @Override
    public final void onComplete(final Task<TResult> paramTask)
    {
        if(paramTask.isSuccessful())
        {
            executor.execute(new Runnable()
            {
                @Override
                public final void run()
                {
                    synchronized (lock)
                    {
                        if(listener != null)
                        {
                            TaskImpl taskImpl = (TaskImpl) paramTask;
                            Object result;
                            synchronized (taskImpl.lock)
                            {
                                // The exception is checked again on the executor thread because
                                // the result is read there, not in onComplete; a set exception is
                                // rethrown wrapped instead of a result being delivered. The cast
                                // to TResult is unchecked.
                                if (taskImpl.exception != null)
                                {
                                    throw new RuntimeException(taskImpl.exception);
                                }
                                result = taskImpl.result;
                            }
                            listener.onSuccess((TResult) result);
                        }
                    }
                }
            });
        }
    }
}
