/*
 * Robolectric tests of the live meeting screen, run against the local school server that setUp
 * starts and tearDown stops. The long test plays a whole session on one simulated device. The
 * teacher account starts a meeting from the classroom, and the parent account joins it from its
 * notification log. Then the teacher's notification action ends the meeting. signOut clears the
 * stored login between roles, so each login starts fresh. The join is checked in the server's seed
 * data as well as on screen. The two shorter tests build the screen straight from a join_session
 * intent, to check the permission page and the camera handoff from the web view's file chooser.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.NotificationActionReceiver;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class EdubaVideoCallMeetingsTest {

    /**
     * Text that the teacher's home and the parent's log show while a session runs; the test checks
     * both that it appears and that it is gone.
     */
    private static final String LIVE = "Mona Khaled is live";
    /**
     * Kept so the test can read the live seed data after the app has written a join into it.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // Picasso's provider is set up by hand, so that screens loading images through Picasso
        // find it registered.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next start can take the port again.
        Server.stop();
    }

    /**
     * The instructor starts a session from the classroom, a student's family joins it from the notification log
     * (the join is recorded), and the end action of the session's notification closes it for both.
     */
    @Test
    public void instructorStartsStudentJoinsAndEndingClosesIt() {
        // Everything the meeting screen asks for is granted up front; without camera permission
        // the screen stays on its permission page, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Walks.tap taps the Classroom card on the teacher's home and returns the
        // SectionListInstructor it started.
        SectionListInstructor classroom = Walks.tap(StudentSession.login("teacher", "teacher123"), "Classroom", SectionListInstructor.class);
        // This opens a confirmation dialog, whose positive button is clicked on the next line to
        // create the session.
        Walks.tap(classroom, classroom.getString(R.string.conference_make_session_txt));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Creating the session goes through the server first, so the meeting screen is only queued
        // once the reply arrives.
        Server.await(() -> shadowOf(classroom).peekNextStartedActivity() != null);
        // Robolectric does not launch started activities by itself, so the meeting is built from
        // the captured intent.
        EdubaVideoCallMeetings meeting = Robolectric.buildActivity(EdubaVideoCallMeetings.class,
                shadowOf(classroom).getNextStartedActivity()).setup().get();
        // The starter loads session 0 with the moderator role.
        Server.await(() -> "http://127.0.0.1:8765/meeting/0?role=moderator".equals(shadowOf(meeting.meetingWebView).getLastLoadedUrl()));
        // The teacher's meeting activity stays built while the stored login switches to the
        // parent.
        NotificationLogs log = studentsLog();
        Server.await(() -> StudentSession.shows(log, LIVE));
        // Opening the same session from the log loads it with the guest role instead.
        EdubaVideoCallMeetings joined = Walks.tap(log, LIVE, EdubaVideoCallMeetings.class);
        assertEquals("http://127.0.0.1:8765/meeting/0?role=guest", shadowOf(joined.meetingWebView).getLastLoadedUrl());
        // The joined list of session 0 is polled until the server has recorded the student, who is
        // expected as id 101.
        JsonArray joins = server.seed("live").getAsJsonObject("sessions").getAsJsonObject("0").getAsJsonArray("joined");
        Server.await(() -> joins.size() == 1);
        assertEquals("101", joins.get(0).getAsString());

        // The teacher signs in again, and the home must show the live text before the session's
        // notification is used.
        signOut();
        Activity home = StudentSession.login("teacher", "teacher123");
        Server.await(() -> StudentSession.shows(home, LIVE));
        NotificationManager notifications = (NotificationManager) meeting.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first action of notification 989 carries the end intent; its saved intent is handed
        // to the receiver directly, because Robolectric does not fire pending intents.
        Intent end = shadowOf(shadowOf(notifications).getNotification(989).actions[0].actionIntent).getSavedIntent();
        new NotificationActionReceiver().onReceive(meeting, end);
        // The receiver starts the end screen through the application, so the intent is taken from
        // the application's shadow rather than from an activity's.
        EndSessionConference ending = Robolectric.buildActivity(EndSessionConference.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the end makes the screen finish once the server has closed the session.
        Server.await(ending::isFinishing);
        Activity after = StudentSession.login("teacher", "teacher123");
        // This text only marks that the home has loaded, so the missing live text checked next is
        // not just a page that has not loaded yet.
        Server.await(() -> StudentSession.shows(after, "Send a notification"));
        assertFalse(StudentSession.shows(after, LIVE));
        NotificationLogs logAfter = studentsLog();
        // Likewise, this entry shows the log has loaded before the live row is checked to be gone.
        Server.await(() -> StudentSession.shows(logAfter, "Log entry 13"));
        assertFalse(StudentSession.shows(logAfter, LIVE));
    }

    /** Student 101's notification log, as the family opens it from the home after signing in. */
    private static NotificationLogs studentsLog() {
        // Any earlier login is cleared first, so the parent session replaces the teacher's.
        signOut();
        Activity home = StudentSession.login("parent", "parent123");
        Server.await(() -> StudentSession.shows(home, "Notification log"));
        return Walks.tap(home, "Notification log", NotificationLogs.class);
    }

    /** One device, one user: signing out clears the session that login stored. */
    private static void signOut() {
        // commit writes synchronously, so the next login starts from an empty preferences file.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void withoutCameraPermissionThePermissionPageShows() {
        // No permissions are granted in this test, so the flipper must land on the permission
        // page, child 4.
        EdubaVideoCallMeetings screen = Robolectric.buildActivity(EdubaVideoCallMeetings.class,
                new Intent().putExtra("join_session", "http://127.0.0.1:8765/meeting/21")).setup().get();
        assertEquals(4, screen.viewFlipper.getDisplayedChild());
    }

    @Test
    public void choosingAFileInTheMeetingHandsTheCameraAContentUriForThePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // On a device the public Pictures directory lies in external storage; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A camera app installed with a capture filter (addResolveInfoForIntent needs a newer Guava than the tests have).
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // A camera activity is registered so that the capture intent resolves to something.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity starts only match filters that have the default category, so the
        // capture filter needs it.
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        EdubaVideoCallMeetings screen = Robolectric.buildActivity(EdubaVideoCallMeetings.class,
                new Intent().putExtra("join_session", "http://127.0.0.1:8765/meeting/21")).setup().get();
        // The file chooser is opened directly through the web view's chrome client, with a
        // callback that ignores its result and no chooser parameters.
        shadowOf(screen.meetingWebView).getWebChromeClient().onShowFileChooser(screen.meetingWebView, uris -> { }, null);
        // The started chooser carries the camera capture intent as its first initial intent.
        Intent capture = (Intent) shadowOf(screen).getNextStartedActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The photo's output location must reach the camera as a content URI rather than a file
        // path.
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
