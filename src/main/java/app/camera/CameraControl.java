package app.camera;

/**
 * Controls a camera.
 */
public interface CameraControl {

    /**
     * Checked exception for control operations that carries only a message.
     */
    final class ControlException extends Exception {
        public ControlException(String message) {
            super(message);
        }
    }

    /**
     * Sets the zoom ratio.
     */
    concurrent.ObservableFuture<Void> setZoomRatio(float ratio);
}
