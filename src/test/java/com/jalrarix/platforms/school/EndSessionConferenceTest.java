/*
 * Checks that declining the confirmation on the end-session screen only closes the screen. Setup
 * stores a teacher session in login.conf and seeds live session "21" into the stub server. After
 * the negative button, the test shows that the session is still in the seed.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SchoolServer;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class EndSessionConferenceTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // There is no login step in this test, so the teacher token and user type T are written
        // here with commit before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-teacher").putString("token_instructor", "tok-teacher").putString("user_type", "T").commit();
        JsonObject session = new JsonObject();
        session.addProperty("url", "http://127.0.0.1:8765/meeting/21");
        // An empty joined array gives the seeded session the same shape as the sessions the other
        // test reads.
        session.add("joined", new com.google.gson.JsonArray());
        server.seed("live").getAsJsonObject("sessions").add("21", session);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void declineOnlyCloses() {
        EndSessionConference screen = Robolectric.buildActivity(EndSessionConference.class,
                new Intent().putExtra("course_id", "21")).setup().get();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The seed is checked only after the screen has closed, so the decline path has fully run.
        Server.await(screen::isFinishing);
        assertTrue(server.seed("live").getAsJsonObject("sessions").has("21"));
    }
}
