/* Stand-in for CameraX, not served here (see AspectRatio): which lens to use. */
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        /**
         * Ignores the lens asked for; CameraX's selector filters cameras by it.
         */
        public CameraSelector build() {
            return DEFAULT_BACK_CAMERA;
        }
    }
}
