/* Stand-in for CameraX, not served here (see AspectRatio): a camera bound to a lifecycle. */
package androidx.camera.core;

/**
 * No members, unlike CameraX's Camera, which has getCameraControl and getCameraInfo.
 */
public interface Camera {
}
