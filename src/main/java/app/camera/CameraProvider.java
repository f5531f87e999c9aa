package app.camera;

/**
 * Gives access to a camera's control and info.
 */
public interface CameraProvider {

    /**
     * Returns the control side, which is where settings such as zoom are changed.
     */
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
