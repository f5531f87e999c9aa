/* Stand-in for CameraX, not served here (see AspectRatio): one camera frame. */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    ImageInfo getImageInfo();

    /**
     * CameraX's ImageProxy also declares getFormat, getWidth, getHeight and getPlanes; this one
     * doesn't.
     */
    Image getImage();
}
