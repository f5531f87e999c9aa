/*
 * Handles tasks that a ThreadPoolExecutor rejects by logging an error under the CameraExecutor
 * tag. The task is dropped, not run or retried, and since nothing is thrown the submitting execute
 * call returns normally.
 */
package app.camera;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorRejectionHandler implements RejectedExecutionHandler {
    public static final ExecutorRejectionHandler INSTANCE = new ExecutorRejectionHandler();

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        ThreadFactory threadFactory = CameraExecutors.threadFactory;
        Logger.error("CameraExecutor", "A rejected execution occurred in CameraExecutor!", null);
    }
}
