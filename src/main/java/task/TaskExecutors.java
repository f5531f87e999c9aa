/*
 * Holds pool-size constants and one shared INSTANCE, whose mainExecutor runs each Runnable on the
 * main thread by posting it to a Handler on the main Looper.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors
{
  /**
   * For 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
   */
  public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
  public final Executor mainExecutor;
  public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2 - 1;
  public static final TaskExecutors INSTANCE = new TaskExecutors();
  
  public TaskExecutors()
  {
    this.mainExecutor = new MainThreadExecutor((byte)0);
  }
  
  public static final class MainThreadExecutor
    implements Executor
  {
    public MainThreadExecutor(byte unused)
    {
    }

    @Override
    public final void execute(Runnable paramRunnable)
    {
      // post queues the runnable, so it runs later even when execute is called on the main thread.
      new Handler(Looper.getMainLooper()).post(paramRunnable);
    }
  }
}
