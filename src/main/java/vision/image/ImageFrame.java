/*
 * Describes an image frame held either as a Bitmap or as a camera Image, together with width,
 * height, rotation and format. The Bitmap constructor takes its size from the bitmap, sets format
 * to -1 and leaves matrix and planes null. The Image constructor wraps the image in ImagePlanes
 * with the given size and matrix and leaves bitmap null. getPlanes therefore returns null for
 * bitmap frames.
 */
package vision.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;

import java.util.Objects;

import javax.annotation.concurrent.Immutable;

import imaging.ImageInfo;

@Immutable
public class ImageFrame implements ImageInfo {
    public volatile Bitmap bitmap;
    public final int format;

    public final int height;
    public final Matrix matrix;
    public volatile ImagePlanes planes;
    public final int rotation;

    public final int width;

    public ImageFrame(Bitmap bitmap, int rotation) {
        // A null bitmap fails here with "null reference" before getWidth could throw.
        Objects.requireNonNull(bitmap, "null reference");
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = rotation;
        // -1 marks a bitmap-backed frame, as opposed to 35 for Image-backed ones.
        this.format = -1;
        this.matrix = null;
    }

    public ImageFrame(Image image, int width, int height, int rotation, Matrix matrix) {
        this.planes = new ImagePlanes(image);
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        // 35 is ImageFormat.YUV_420_888
        this.format = 35;
        this.matrix = matrix;
    }

    public Image.Plane[] getPlanes() {
        ImagePlanes imagePlanes = this.planes;
        // Bitmap-backed frames have no planes, so callers get null instead of an array.
        if (imagePlanes == null) {
            return null;
        }
        return imagePlanes.image.getPlanes();
    }
}
