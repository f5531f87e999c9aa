/*
 * Passes callback a new d_2 built from the surface and the int 3 when mode is 0, or 4 for any
 * other mode. Each run makes a fresh object, so running twice delivers two.
 */
package app.camera;

import android.view.Surface;

public final class SurfaceDeliveryRunnable implements Runnable {
    public final int mode;
    public final function.ResultConsumer callback;
    public final Surface surface;

    public SurfaceDeliveryRunnable(function.ResultConsumer callback, Surface surface, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.surface = surface;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callback.accept(new androidx.camera.core.d_2(3, surface));
                return;
            default:
                callback.accept(new androidx.camera.core.d_2(4, surface));
                return;
        }
    }
}
