/*
 * Stand-in for the one piece of ML Kit's barcode scanner that can't run here: BarhopperV3's native
 * decoder (libbarhopper_v3.so, built against Android's libc). ML Kit's own client, tasks and result
 * mapping run as served; the native calls decode the frame's luminance with zxing (served) and answer
 * in the native library's form, a serialized BarhopperResponse: its (required) status 0 and one result
 * per code found, with its format (9 = QR code), raw bytes, raw value and value type (7 = text).
 * Tests that scan name it in
 * @Config(shadows, instrumentedPackages = "com.google.android.libraries.barhopper").
 */
package testsupport;

import com.google.android.libraries.barhopper.BarhopperV3;
import com.google.android.libraries.barhopper.RecognitionOptions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BarhopperV3.class)
public class ShadowBarhopperV3 {

    @Implementation
    protected long createNativeWithClientOptions(byte[] options) {
        // A fixed handle; recognizeNative never reads the pointer it gets back.
        return 1;
    }

    /** ML Kit hands the frame as NV21: the luminance plane first. */
    @Implementation
    protected byte[] recognizeNative(long pointer, int width, int height, byte[] luminance, RecognitionOptions options) {
        // Protobuf bytes are written by hand: tag 0x10 is field 2 as a varint, here the status 0,
        // and a found code is added after it as field 1.
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        response.write(new byte[] {0x10, 0}, 0, 2);
        try {
            // Reads the first width*height bytes as grey levels; QRCodeReader finds at most one
            // code, so a response holds zero or one result.
            byte[] text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(luminance,
                    width, height, 0, 0, width, height, false)))).getText().getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // Field 1 as a varint (format), then fields 2 and 3 as length-delimited copies of the
            // UTF-8 text, then field 4 as a varint (value type).
            result.write(new byte[] {0x08, 9}, 0, 2);
            field(result, 0x12, text);
            field(result, 0x1A, text);
            result.write(new byte[] {0x20, 7}, 0, 2);
            // The whole result is nested as a length-delimited field 1 of the response, after the
            // status.
            field(response, 0x0A, result.toByteArray());
        } catch (ReaderException none) {
            // no code in this frame: no results
        }
        return response.toByteArray();
    }

    /** A length-delimited protobuf field (lengths under 128, as a test's codes are). */
    private static void field(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        // One byte of length: the nested result is 8 bytes plus twice the text, so texts up to 59
        // bytes fit, e.g. 20 bytes of text make a 48-byte result.
        out.write(value.length);
        out.write(value, 0, value.length);
    }
}
