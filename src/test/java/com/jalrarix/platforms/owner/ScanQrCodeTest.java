/*
 * Exercises QR scanning end to end without a real camera. A shadow of the barcode library stands
 * in for its native detector, and a generated QR frame is delivered to the bound camera provider
 * as if the camera had seen it. Each test starts the stub server, grants the camera permission and
 * makes sure ML Kit is initialised once in the run. Two tests scan codes from a logged-in employee
 * session and check either the shown student or the server's error. The third walks the login
 * screen's scanner, hands its result back to the login activity and expects the owner's main
 * screen to start next.
 */
package com.jalrarix.platforms.owner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar;
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.googleScanner.GoogleScanner;
import com.jalrarix.platforms.school.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.QrCodes;
import testsupport.Server;
import testsupport.ShadowBarhopperV3;
import testsupport.StudentSession;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBarhopperV3.class, instrumentedPackages = "com.google.android.libraries.barhopper")
public class ScanQrCodeTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Granted before any activity exists, so nothing that needs the camera is refused when the
        // scanner screens bind it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Initialisation is per process and Robolectric reuses the process across tests, so from
        // the second test on the call throws IllegalStateException and the context from the
        // earlier test stays in use.
        try {
            // as the library's init provider does when the app starts
            MlKitContext.initialize(RuntimeEnvironment.getApplication(),
                    java.util.Arrays.asList(new CommonComponentRegistrar(), new VisionCommonRegistrar(), new BarcodeRegistrar()));
        } catch (IllegalStateException alreadyByAnEarlierTest) {
            // kept for the run
        }
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** Holds a QR code up to the bound camera. */
    static void show(String code) throws Exception {
        // get() waits on the provider future; the frame is a 320 by 240 image built from the code
        // text and delivered to whatever is bound to the camera at that moment.
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().deliver(QrCodes.frame(code, 320, 240));
    }

    @Test
    public void employeeScansAStudentsCodeAndSeesTheStudent() throws Exception {
        Activity scan = StudentSession.login("employee", "employee123");
        show("QR-STUDENT-101");
        // The match is by visible text, so the wait ends once the server's student record has been
        // rendered on the scan screen.
        Server.await(() -> StudentSession.shows(scan, "Sara Ahmad"));
        assertEquals("Grade 5 A", ((TextView) scan.findViewById(R.id.student_section)).getText().toString());
    }

    @Test
    public void aCodeOfNobodyShowsTheServersError() throws Exception {
        Activity scan = StudentSession.login("employee", "employee123");
        show("QR-NOBODY");
        // An unknown code should surface the server's message as visible text rather than a
        // student card.
        Server.await(() -> StudentSession.shows(scan, "No student has this code"));
    }

    @Test
    public void theLoginScannersCodeLogsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.rv_qrcode).performClick();
        Intent scanning = shadowOf(login).getNextStartedActivity();
        GoogleScanner scanner = Robolectric.buildActivity(GoogleScanner.class, scanning).setup().get();
        // Frames delivered before the scanner has set up its camera would reach nothing, so the
        // code is shown only after the camera settings exist.
        Server.await(() -> scanner.getCameraSettings() != null);
        show("QR-LOGIN-OWNER");
        Server.await(scanner::isFinishing);
        // Robolectric does not return activity results on its own, so the finished scanner's
        // result code and intent are passed to the login activity, keyed by the same intent that
        // started the scanner.
        shadowOf(login).receiveResult(scanning, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it
        // for the class-name check.
        Server.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(OwnerMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
