package testsupport;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** QR codes that the tests hold up to the app's camera: as an NV21 preview frame or as ARGB pixels. */
public final class QrCodes {

    private QrCodes() {
    }

    public static BitMatrix matrix(String text, int width, int height) {
        try {
            return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An NV21 frame: the code in the luminance plane, neutral chroma. */
    public static byte[] nv21(String text, int width, int height) {
        BitMatrix code = matrix(text, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }
}
