/*
 * Two handlers cooperate. The inner one runs on a HandlerThread and decodes each frame message,
 * reading the bytes from obj and the width and height from arg1 and arg2. The outer one runs on
 * the main looper and receives the result. Construction starts the preview under the
 * cameraController lock and requests the first frame. Each frame without a QR code requests the
 * next, so only one frame is pending at a time.
 */
package scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jalrarix.platforms.functions.HmsScanner.CameraController;

/**
 * Decodes camera preview frames on its own thread, one frame at a time, until a code is found; then
 * ends the scanning activity with the codes under "scanResult".
 */
public class KeyValueCreator extends Handler {
    public final Activity activity;
    public final CameraController cameraController;
    public final int mode;
    public final HandlerThread handlerThread;
    public final Handler handler;

    public KeyValueCreator(Activity activity, CameraController cameraController, int mode) {
        // The main looper makes the result message run on the UI thread, where setResult and
        // finish are called.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraController = cameraController;
        this.mode = mode;
        // The decode thread is started before getLooper is called, and getLooper waits until that
        // thread's looper exists.
        handlerThread = new HandlerThread("DecodeThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HmsScan[] scans = ScanUtil.decodeWithBitmap(activity, luminance((byte[]) msg.obj, msg.arg1, msg.arg2),
                        new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                // A scan whose original value is empty counts as not found, and another frame is
                // requested.
                if (scans.length > 0 && !scans[0].getOriginalValue().isEmpty()) {
                    KeyValueCreator.this.obtainMessage(0, scans).sendToTarget();
                } else {
                    requestFrame();
                }
            }
        };
        // Starting the preview and setting previewing under the same lock that requestFrame takes
        // keeps the two in step with its check.
        synchronized (cameraController) {
            cameraController.camera.startPreview();
            cameraController.previewing = true;
        }
        requestFrame();
    }

    /** The frame's luminance (the Y plane that leads an NV21 frame) as a grey bitmap. */
    static Bitmap luminance(byte[] frame, int width, int height) {
        // Example: a 640x480 frame gives 307200 pixels, read from the first width*height bytes,
        // which in NV21 are the Y plane.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, e.g. byte -1 becomes 255.
            int y = frame[i] & 0xFF;
            // The same value in red, green and blue with opaque alpha gives a grey pixel; e.g. 128
            // gives 0xFF808080.
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    void requestFrame() {
        synchronized (cameraController) {
            Camera camera = cameraController.camera;
            // With no camera or a stopped preview no callback is set, so the decode loop ends
            // without another frame.
            if (camera != null && cameraController.previewing) {
                // A one-shot callback delivers a single frame, which keeps decoding to one frame
                // at a time.
                cameraController.previewCallback.handler = handler;
                camera.setOneShotPreviewCallback(cameraController.previewCallback);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The whole HmsScan array is returned as a Parcelable array extra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("scanResult", (HmsScan[]) msg.obj));
        activity.finish();
    }
}
