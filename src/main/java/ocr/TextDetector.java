/*
 * Runs recognition over raw image bytes with a BarhopperV3 instance, using a RecognitionOptions
 * object configured once in the constructor. e picks how to hand the buffer over: a direct buffer
 * goes to recognizeBufferNative, a heap buffer whose array starts at offset 0 passes its backing
 * array, and any other buffer is copied first. The detector field has to be assigned before e is
 * called. extractResult is a standalone helper that copies the fields of a t_2 value into a k_2
 * along with a regex capture.
 */
package ocr;

import android.content.Context;

import cb.a_2;
import cb.t_2;

import com.google.android.libraries.barhopper.BarhopperV3;
import com.google.android.libraries.barhopper.RecognitionOptions;

import java.nio.ByteBuffer;
import java.util.Objects;

import k6.g0_2;
import k6.k_2;
import k6.q0_2;
import k6.y_2;

public final class TextDetector extends g0_2 {

    public static int[] widths = {5, 7, 7, 7, 5, 5};

    public static double[][] ratios = {
            {0.075, 1.0},
            {0.1, 1.0},
            {0.125, 1.0},
            {0.2, 2.0},
            {0.2, 0.5},
            {0.15, 1.0},
            {0.2, 1.0},
            {0.25, 1.0},
            {0.35, 2.0},
            {0.35, 0.5},
            {0.35, 3.0},
            {0.35, 0.3333},
            {0.3, 1.0},
            {0.4, 1.0},
            {0.5, 1.0},
            {0.5, 2.0},
            {0.5, 0.5},
            {0.5, 3.0},
            {0.5, 0.3333},
            {0.6, 1.0},
            {0.8, 1.0},
            {1.0, 1.0},
            {0.65, 2.0},
            {0.65, 0.5},
            {0.65, 3.0},
            {0.65, 0.3333},
            {1.0, 1.0},
            {0.8, 2.0},
            {0.8, 0.5},
            {0.8, 3.0},
            {0.8, 0.3333},
            {1.0, 1.0},
            {0.95, 2.0},
            {0.95, 0.5},
            {0.95, 3.0},
            {0.95, 0.3333},
    };


    public final RecognitionOptions options = new RecognitionOptions();
    public final Context context;

    public BarhopperV3 detector;

    /**
     * Initializes a new instance of the class.
     */
    public TextDetector(Context context, y_2 options) {
        super();

        this.context = context;
        this.options.a(options.a);
    }

    /**
     * Returns null when value or content is null. Otherwise the regex is compiled on every call,
     * and the first match's group 1 becomes the last argument, or null without a match; for
     * content "id=42;" and regex "id=(\d+)" it is "42". A regex with no capturing group throws
     * IndexOutOfBoundsException once it matches.
     */
    public static k_2 extractResult(t_2 value, String content, String regex) {
        if (value != null && content != null) {
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
            java.util.regex.Matcher matcher = pattern.matcher(content);
            return new k_2(
                    value.x(),
                    value.v(),
                    value.s(),
                    value.t(),
                    value.u(),
                    value.w(),
                    value.A(),
                    matcher.find() ? matcher.group(1) : null
            );
        }
        return null;
    }


    /**
     * Detects features with in a byte buffer.
     */
    @Override
    public final a_2 e(ByteBuffer data, q0_2 array) {
        BarhopperV3 detector = this.detector;
        // With detector unset, requireNonNull throws a NullPointerException with the message null
        // reference.
        Objects.requireNonNull(detector, "null reference");
        Objects.requireNonNull(data, "null reference");
        a_2 result;
        if (data.isDirect()) {
            int width = array.b;
            int height = array.c;
            RecognitionOptions options = this.options;
            long nativeContext = detector.a;
            if (nativeContext == 0L) {
                throw new IllegalStateException("Native context does not exist.");
            }
            result = BarhopperV3.o(detector.recognizeBufferNative(nativeContext, width, height, data, options));
        } else if (data.hasArray() && data.arrayOffset() == 0) {
            result = detector.m(array.b, array.c, data.array(), this.options);
        } else {
            // copy the remaining bytes into a plain array
            byte[] bytes = new byte[data.remaining()];
            // get advances the caller's buffer to its limit; a read-only heap buffer reports no
            // array and also ends up here.
            data.get(bytes);
            result = detector.m(array.b, array.c, bytes, this.options);
        }
        return result;
    }

}
