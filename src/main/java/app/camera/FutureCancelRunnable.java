/*
 * Cancels the held future, passing true, when run. Both mode branches do the same, so mode changes
 * nothing, and running it twice just repeats the cancel call.
 */
package app.camera;

public final class FutureCancelRunnable implements Runnable {
    public final int mode;
    public final concurrent.ObservableFuture future;

    public FutureCancelRunnable(concurrent.ObservableFuture future, int mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.future.cancel(true);
                break;
            default:
                this.future.cancel(true);
                break;
        }
    }
}
