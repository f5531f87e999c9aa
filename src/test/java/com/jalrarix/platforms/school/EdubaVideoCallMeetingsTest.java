package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
public class EdubaVideoCallMeetingsTest {

    private static final String URL = "http://127.0.0.1:8765/meeting/21";
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-student").putString("user_type", "S").putString("student_id", "101").commit();
        JsonObject session = new JsonObject();
        session.addProperty("url", URL);
        session.add("joined", new JsonArray());
        server.seed("live").getAsJsonObject("sessions").add("21", session);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** A student joins the running session from the live card: the page loads and the join is recorded. */
    @Test
    public void studentJoinsTheRunningSession() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("join_session", URL + "?role=guest").putExtra("txt_session", "Mathematics")
                .putExtra("course_id", "21");
        EdubaVideoCallMeetings screen = Robolectric.buildActivity(EdubaVideoCallMeetings.class, intent).setup().get();
        assertEquals(URL + "?role=guest", shadowOf(screen.meetingWebView).getLastLoadedUrl());
        assertEquals("Mathematics", screen.activityNameView.getText().toString());
        JsonArray joined = server.seed("live").getAsJsonObject("sessions").getAsJsonObject("21").getAsJsonArray("joined");
        Server.await(() -> joined.size() == 1);
        assertEquals("101", joined.get(0).getAsString());
    }

    @Test
    public void withoutCameraPermissionThePermissionPageShows() {
        EdubaVideoCallMeetings screen = Robolectric.buildActivity(EdubaVideoCallMeetings.class,
                new Intent().putExtra("join_session", URL)).setup().get();
        assertEquals(4, screen.viewFlipper.getDisplayedChild());
    }
}
