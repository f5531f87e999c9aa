/*
 * Exercises the login screen against the stub server. It covers password login for each account
 * type, the server's error message, the empty-field check, the forced-update answer, QR-code login
 * and one-time push-token registration. signIn types the credentials, taps login, then waits until
 * either a next screen has been started or a snackbar has appeared. It returns the started intent,
 * or null when only a message appeared. Every test reads back what the screen stored in the
 * login.conf prefs.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Students.MainActivityStudentsTabs;
import com.jalrarix.platforms.bus.MainBus;
import com.jalrarix.platforms.owner.OwnerMainActivity;
import com.jalrarix.platforms.owner.ScanQrCode;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SchoolServer;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SchoolServer server;

    @Before
    public void startServer() throws IOException {
        server = Server.start();
    }

    @After
    public void stopServer() {
        Server.stop();
    }

    /**
     * The prefs file the login screen stores the session in; tests read it to check what was
     * saved.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE);
    }

    /**
     * Returns the snackbar text from the activity's window, or null when no snackbar is showing;
     * signIn uses it as its message stop condition.
     */
    static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Types the credentials, taps login and waits for the next screen or a message. */
    private Intent signIn(LoginActivity login, String username, String password) {
        ((TextView) login.findViewById(R.id.edittext_stdid)).setText(username);
        ((TextView) login.findViewById(R.id.edittext_stdpassword)).setText(password);
        login.findViewById(R.id.login_btn_root).performClick();
        // Either outcome ends the wait; without the snackbar half, a failed login would wait for
        // an activity that never starts.
        Server.await(() -> shadowOf(login).peekNextStartedActivity() != null || snackbar(login) != null);
        // Yields null when only a message appeared, which the failure tests assert.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensEachTypesHome() {
        // Each row holds the username, the password, the expected home activity, and the prefs key
        // that type's login must store with its expected value. For example, the teacher row
        // expects MainActivityInstructorTabs and token_instructor = tok-teacher.
        Object[][] cases = {
                {"student", "student123", MainActivityStudentsTabs.class, "student_id", "101"},
                {"teacher", "teacher123", MainActivityInstructorTabs.class, "token_instructor", "tok-teacher"},
                {"parent", "parent123", MainActivityParents.class, "token_parent", "tok-parent"},
                {"owner", "owner123", OwnerMainActivity.class, "inst_title", "Al Noor School"},
                {"employee", "employee123", ScanQrCode.class, "employee_qrcode", "tok-employee"},
                {"driver", "driver123", MainBus.class, "account_name", "Bus 7"}};
        for (Object[] c : cases) {
            // Cleared for each row, so a value stored by an earlier account cannot satisfy the
            // next row's check.
            session().edit().clear().commit();
            Intent home = signIn(Robolectric.setupActivity(LoginActivity.class), (String) c[0], (String) c[1]);
            assertEquals(((Class<?>) c[2]).getName(), home.getComponent().getClassName());
            assertEquals(c[4], session().getString((String) c[3], null));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertNull(signIn(login, "student", "wrong"));
        assertEquals("Wrong username or password", snackbar(login));
        // After the failure the login button is visible again, so the user can retry.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
    }

    @Test
    public void emptyFieldShowsFillAllRequiredAndSendsNothing() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A single-space password counts as empty: nothing is started, the fill_all_required
        // snackbar shows, and the progress view stays invisible.
        assertNull(signIn(login, "student", " "));
        assertEquals(login.getString(R.string.fill_all_required), snackbar(login));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progress_login).getVisibility());
    }

    @Test
    public void status1000OpensForceUpdate() {
        // Raising the seeded minimum version makes the login open ForceUpdate, with the server's
        // title, message and link passed on as extras.
        server.seed("users").addProperty("min_version_code", 1000);
        Intent update = signIn(Robolectric.setupActivity(LoginActivity.class), "student", "student123");
        assertEquals(ForceUpdate.class.getName(), update.getComponent().getClassName());
        assertEquals("Update required", update.getStringExtra("title"));
        assertEquals("A newer version is out.", update.getStringExtra("msg"));
        assertEquals("http://127.0.0.1:8765/app", update.getStringExtra("link"));
    }

    @Test
    public void scannedQrTokenLogsIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The QR option starts a scanner; the test feeds a scan result straight back instead of
        // running it.
        login.findViewById(R.id.rv_qrcode).performClick();
        Intent scanner = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("QR_CODE_RESULT", "QR-LOGIN-TEACHER"));
        Server.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivityInstructorTabs.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tok-teacher", session().getString("token_instructor", null));
    }

    @Test
    public void pushTokenIsRegisteredOnce() {
        Robolectric.setupActivity(LoginActivity.class);
        // guest_tmobile is set once the token has been sent; waiting on it means the server
        // already holds the token.
        Server.await(() -> session().getBoolean("guest_tmobile", false));
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, server.seed("users").getAsJsonArray("guest_mobile_tokens").get(0).getAsString());
        Robolectric.setupActivity(LoginActivity.class);
        // The second launch finds guest_tmobile already set, so the server's token list must still
        // hold exactly one entry.
        Server.await(() -> true);
        assertEquals(1, server.seed("users").getAsJsonArray("guest_mobile_tokens").size());
    }
}
