/*
 * Runs the camera scan screen on Robolectric's camera and pushes raw preview frames into it,
 * checking that a frame holding a QR code ends the screen with that code as its result. The
 * surface callbacks are fired by hand so the screen opens its camera. The camera is read out of
 * the private cameraController field, and frames are sized from its preview size.
 */
package com.jalrarix.platforms.functions.HmsScanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Parcelable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.hms.ml.scan.HmsScan;
import com.jalrarix.platforms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import testsupport.QrCodes;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    @Test
    public void aCodeInThePreviewEndsTheScanWithIt() throws Exception {
        // as LoginActivity.startQrScanner opens it before API 21
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra("decode_mode", 333)).setup().get();
        SurfaceView surface = activity.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        // The fake surface holder never creates a surface on its own, so every registered callback
        // is told the surface exists, letting the screen start the camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // cameraController is private, so it is read by reflection.
        Field field = CommonActivity.class.getDeclaredField("cameraController");
        field.setAccessible(true);
        Camera camera = ((CameraController) field.get(activity)).camera;
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An NV21 frame has a full-size luma plane plus a half-size interleaved chroma plane, so a
        // 640 by 480 preview needs 640*480*3/2 = 460800 bytes; a zero-filled frame holds no code.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        byte[] code = QrCodes.nv21("QR-LOGIN-STUDENT", size.width, size.height);
        // The empty frame goes first to show that a frame without a code does not end the scan.
        shadowOf(camera).invokePreviewCallback(blank);
        // frames come on until one holds a code; a frame that comes while one is decoded is dropped
        Server.await(() -> {
            shadowOf(camera).invokePreviewCallback(code);
            return activity.isFinishing();
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries an array of HmsScan under scanResult, and exactly one entry is
        // expected.
        Parcelable[] scans = shadowOf(activity).getResultIntent().getParcelableArrayExtra("scanResult");
        assertEquals(1, scans.length);
        assertEquals("QR-LOGIN-STUDENT", ((HmsScan) scans[0]).getOriginalValue());
    }
}
