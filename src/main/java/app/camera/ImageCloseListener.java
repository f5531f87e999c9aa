/*
 * Reacts to an image closing in one of two ways, chosen by the constructor used. Mode 0 gets a
 * reader from owner.c and, if one is still there, queues a DelayedRefreshTask on reader.i. Mode 1
 * counts down owner.b under the lock owner.a.
 */
package app.camera;

import app.callbacks.DelayedRefreshTask;

public final class ImageCloseListener implements androidx.camera.core.h_2.a_2 {
    public final int mode;
    public final Object owner;

    public ImageCloseListener(androidx.camera.core.k_2.b_2 owner) {
        mode = 0;
        this.owner = owner;
    }

    public ImageCloseListener(androidx.camera.core.v_2 owner) {
        mode = 1;
        this.owner = owner;
    }

    @Override
    public final void c(androidx.camera.core.r_2 image) {
        switch (mode) {
            case 0:
                androidx.camera.core.k_2.b_2 readerOwner = (androidx.camera.core.k_2.b_2) owner;
                androidx.camera.core.k_2 reader = readerOwner.c.get();
                if (reader != null) {
                    reader.i.execute(new DelayedRefreshTask(reader));
                }
                return;
            default:
                synchronized (((androidx.camera.core.v_2) owner).a) {
                    androidx.camera.core.v_2 instance = (androidx.camera.core.v_2) owner;
                    // The owner closes only when c is set and the count hits zero. Example: b at 1
                    // with c set drops to 0 and closes; b at 2 drops to 1 and stays open.
                    instance.b--;
                    if (instance.c && instance.b == 0) {
                        instance.close();
                    }
                }
                return;
        }
    }
}
