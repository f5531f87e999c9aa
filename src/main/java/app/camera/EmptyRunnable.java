/*
 * Shared Runnable with no visible effect, which CaptureStepAction attaches to a future as its
 * listener.
 */
package app.camera;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
        androidx.camera.core.l_2.f_2 defaults = androidx.camera.core.l_2.F;
    }
}
