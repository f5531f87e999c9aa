/*
 * Delivers argument to target by casting target to preview.SurfaceInfoListener and calling
 * onInfoChanged. Both mode branches do the same, and a target of another type fails with
 * ClassCastException when run.
 */
package app.camera;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final androidx.camera.core.w_2.h_2 target;
    public final androidx.camera.core.w_2.g_2 argument;

    public DispatchRunnable(androidx.camera.core.w_2.h_2 target, androidx.camera.core.w_2.g_2 argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((preview.SurfaceInfoListener) target).onInfoChanged(argument);
                return;
            default:
                ((preview.SurfaceInfoListener) target).onInfoChanged(argument);
                return;
        }
    }
}
