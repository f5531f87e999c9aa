/* Stand-in for CameraX, not served here (see AspectRatio): a frame's metadata. */
package androidx.camera.core;

public interface ImageInfo {
    /**
     * The only member here; CameraX's ImageInfo also has getTimestamp and more.
     */
    int getRotationDegrees();
}
