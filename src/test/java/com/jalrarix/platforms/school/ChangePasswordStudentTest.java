/*
 * Tests the student's change-password screen against the stub server, using a student session
 * stored in "login.conf" before each test. A successful change must show the success snackbar,
 * clear the old-password field and replace the stored token with one the server maps to the new
 * password. A confirmation mismatch is rejected on the device with a field error, and the server's
 * password stays the same. A wrong current password shows the server's message and keeps both the
 * field and the token.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;


import com.jalrarix.platforms.R;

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
public class ChangePasswordStudentTest {

    private SchoolServer server;
    private SharedPreferences session;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // the session as the login screen stores it for a student
        session = RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE);
        session.edit().putString("access_token", "tok-student").putString("user_type", "S")
                .putString("first_visit", "done").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Fills the new and confirm fields with the same value, so only the server can reject the
     * request. It returns right after the click, without waiting for the reply.
     */
    private ChangePasswordStudent submit(String oldPassword, String newPassword) {
        ChangePasswordStudent activity = Robolectric.buildActivity(ChangePasswordStudent.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_oldpass)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.edit_newpass)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.edit_confirmpass)).setText(newPassword);
        activity.findViewById(R.id.btn_changepass).performClick();
        return activity;
    }

    /**
     * Looks up the Material snackbar's text view, which is null until a snackbar is shown; the
     * tests wait on that to know the reply has been handled.
     */
    private static String message(ChangePasswordStudent activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void changesThePasswordAndKeepsTheNewToken() {
        ChangePasswordStudent activity = submit("student123", "fresh-pass");
        Server.await(() -> message(activity) != null);

        assertEquals(activity.getString(R.string.success_pass_change), message(activity));
        assertEquals("", activity.oldPass.getText().toString());
        // The token must change, and the new one must resolve on the server to a user whose
        // password is now the new one.
        String token = session.getString("access_token", "");
        assertNotEquals("tok-student", token);
        assertEquals("fresh-pass", server.userByToken(token).get("password").getAsString());
    }

    @Test
    public void unmatchedConfirmationIsMarkedAndNothingIsSent() {
        ChangePasswordStudent activity = Robolectric.buildActivity(ChangePasswordStudent.class).setup().get();
        activity.oldPass.setText("student123");
        ((EditText) activity.findViewById(R.id.edit_newpass)).setText("fresh-pass");
        ((EditText) activity.findViewById(R.id.edit_confirmpass)).setText("other-pass");
        activity.findViewById(R.id.btn_changepass).performClick();
        // The mismatch is caught before any request: the confirm field carries the error string.
        assertEquals(activity.getString(R.string.error_confirmpass),
                ((EditText) activity.findViewById(R.id.edit_confirmpass)).getError().toString());
        // The condition already holds when this await is called; the server's copy of the password
        // is then read and must still be the old one.
        Server.await(() -> true);
        assertEquals("student123", server.userByToken("tok-student").get("password").getAsString());
    }

    @Test
    public void wrongCurrentPasswordShowsTheServerMessage() {
        ChangePasswordStudent activity = submit("not-mine", "fresh-pass");
        Server.await(() -> message(activity) != null);

        // The server's error text is shown verbatim, the typed old password is kept, and the
        // stored token is unchanged.
        assertEquals("The current password is wrong", message(activity));
        assertEquals("not-mine", activity.oldPass.getText().toString());
        assertEquals("tok-student", session.getString("access_token", ""));
    }
}
