/* Stand-in for CameraX, not served here (see AspectRatio): a preview's request for a surface. */
package androidx.camera.core;

/**
 * No members, unlike CameraX's, which has getResolution and provideSurface.
 */
public final class SurfaceRequest {
}
