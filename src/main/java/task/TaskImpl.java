/*
 * Holds one asynchronous result: completed, result and exception are guarded by lock, and
 * listeners collects OnCompleteListeners until completion. registerListener either queues a
 * listener or, if the task is already completed, calls it at once; notifyListeners calls the
 * queued ones and drops the list.
 */
package task;

import taskapi.OnCompleteListener;
import taskapi.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskImpl<TResult> extends Task<TResult>
{
    public boolean completed;
    public Exception exception;
    public List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    public final Object lock = new Object();
    public TResult result;

    public final Task<TResult> registerListener(OnCompleteListener<TResult> paramOnCompleteListener)
    {
        boolean completed;
        synchronized (lock)
        {
            synchronized (lock)
            {
                completed = this.completed;
            }
            if(!completed) listeners.add(paramOnCompleteListener);
        }
        // This call runs outside the lock on the registering thread; a listener added before
        // completion is called by notifyListeners instead.
        if (completed) paramOnCompleteListener.onComplete(this);
        return this;
    }

    @Override
    public final boolean isSuccessful()
    {
        synchronized (lock)
        {
            return (completed && exception == null);
        }
    }

    public final void notifyListeners()
    {
        synchronized (lock)
        {
            Iterator<OnCompleteListener<TResult>> i = listeners.iterator();
            while(i.hasNext())
            {
                final OnCompleteListener<TResult> listener = i.next();
                try
                {
                    listener.onComplete(this);
                }
                catch (RuntimeException localRuntimeException)
                {
                    throw localRuntimeException;
                }
                catch (Exception localException)
                {
                    throw new RuntimeException(localException);
                }
            }
            // registerListener stops adding to the list once completed is true, which TaskRunnable
            // sets before calling this. A listener that throws ends the loop before this line, so
            // the remaining listeners are not called.
            listeners = null;
        }
    }
}
