/*
 * Stand-in for CameraX (androidx.camera:camera-core and camera-lifecycle), which the registry here
 * does not serve: the members the app calls. There is no camera on this machine, so no frames come
 * from it: a frame reaches a screen by being handed to the analyzer it set.
 */
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
