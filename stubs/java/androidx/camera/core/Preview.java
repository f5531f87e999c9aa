/* Stand-in for CameraX, not served here (see AspectRatio): the preview shown on a surface provider. */
package androidx.camera.core;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    /**
     * Ignores the provider, while CameraX sends it a surface request once bound.
     */
    public void setSurfaceProvider(SurfaceProvider provider) {
    }

    public static final class Builder {
        private final Preview preview = new Preview();

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return preview;
        }
    }
}
