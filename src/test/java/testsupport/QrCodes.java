/*
 * Builds QR-code camera input from zxing's encoder: matrix renders the code, nv21 paints it into
 * the luma part of an NV21 buffer, and frame wraps that buffer as a CameraX ImageProxy. The
 * proxy's Image has three planes over the one array: luma with pixel stride 1, and two chroma
 * planes over the interleaved second part with pixel stride 2. Timestamps and rotation are zero
 * and close does nothing, and each getBuffer call gives a fresh view, so one frame can be handed
 * to an analyzer any number of times.
 */
package testsupport;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** QR codes that the tests hold up to the app's camera: as an NV21 preview frame or as ARGB pixels. */
public final class QrCodes {

    private QrCodes() {
    }

    /**
     * Encoder failures turn unchecked, so callers need no throws clause; zxing scales the code and
     * its white margin to fill the requested size.
     */
    public static BitMatrix matrix(String text, int width, int height) {
        try {
            return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A camera frame (YUV_420_888) holding the code, as CameraX hands it to an image analyzer. */
    public static androidx.camera.core.ImageProxy frame(String text, int width, int height) {
        byte[] nv21 = nv21(text, width, height);
        android.media.Image.Plane[] planes = new android.media.Image.Plane[3];
        for (int i = 0; i < 3; i++) {
            // Plane 0 is the first width*height bytes; planes 1 and 2 both start where chroma
            // starts, e.g. 640x480 gives 307200 luma bytes and a 153600-byte chroma view from
            // offset 307200, which nv21 fills with 128 throughout.
            java.nio.ByteBuffer data = i == 0 ? java.nio.ByteBuffer.wrap(nv21, 0, width * height).slice()
                    : java.nio.ByteBuffer.wrap(nv21, width * height, width * height / 2).slice();
            // Chroma pixel stride 2 marks the interleaved layout, where every other byte belongs
            // to one plane.
            int pixelStride = i == 0 ? 1 : 2;
            planes[i] = new android.media.Image.Plane() {
                public int getRowStride() {
                    // Every plane's rows are width bytes long: a chroma row holds width/2
                    // interleaved pairs.
                    return width;
                }

                public int getPixelStride() {
                    return pixelStride;
                }

                public java.nio.ByteBuffer getBuffer() {
                    // duplicate gives each reader its own position and limit over the same bytes,
                    // so one read doesn't move the next.
                    return data.duplicate();
                }
            };
        }
        android.media.Image image = new android.media.Image() {
            public int getFormat() {
                return android.graphics.ImageFormat.YUV_420_888;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public long getTimestamp() {
                return 0;
            }

            public int getTransform() {
                return 0;
            }

            public int getScalingMode() {
                return 0;
            }

            public android.media.Image.Plane[] getPlanes() {
                return planes;
            }

            public void close() {
            }
        };
        return new androidx.camera.core.ImageProxy() {
            public void close() {
            }

            public int getFormat() {
                return image.getFormat();
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public androidx.camera.core.ImageInfo getImageInfo() {
                return new androidx.camera.core.ImageInfo() {
                    public long getTimestamp() {
                        return 0;
                    }

                    public int getRotationDegrees() {
                        return 0;
                    }
                };
            }

            public android.media.Image getImage() {
                return image;
            }
        };
    }

    /** An NV21 frame: the code in the luminance plane, neutral chroma. */
    public static byte[] nv21(String text, int width, int height) {
        BitMatrix code = matrix(text, width, height);
        // NV21 takes 12 bits a pixel, width*height luma bytes plus half that again of chroma, e.g.
        // 200x200 gives 60000 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules (true) become luma 0 and everything else 255.
                frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // 128 is the zero point of chroma, so the frame reads as plain grey levels.
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }
}
