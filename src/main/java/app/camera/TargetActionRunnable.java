/*
 * Calls one method on target when run: B() for mode 0 and z() for any other mode. No result is
 * kept.
 */
package app.camera;

public final class TargetActionRunnable implements Runnable {
    public final int mode;
    public final androidx.camera.core.y_2 target;

    public TargetActionRunnable(androidx.camera.core.y_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.B();
                return;
            default:
                target.z();
                return;
        }
    }
}
