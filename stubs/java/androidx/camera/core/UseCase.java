/* Stand-in for CameraX, not served here (see AspectRatio): what a camera is bound for. */
package androidx.camera.core;

public abstract class UseCase {
}
