/*
 * Tests the reader screen that opens notices for a parent of student 101. An arrival notice shows
 * the student's name and an attendance button, reports itself seen to the server, and opens
 * attendance for the notice's date. A second test reaches the same screen from the notification
 * log, using an entry appended to the server seed. A departure notice shows no attendance button.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class EdubaReaderTest {

    /**
     * Image address on the stub server, used for the notice's image and for the reader's page and
     * toolbar images.
     */
    private static final String PHOTO = "http://127.0.0.1:8765/chat-files/photo.png";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A parent session tied to student 101, committed before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-parent").putString("user_type", "P").putString("student_id", "101").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** An arrival notice opened from the notification log: marked seen, and it opens that day's attendance. */
    @Test
    public void arrivalNoticeIsMarkedSeenAndOpensAttendance() {
        // The extras mirror the reader fields the log entry carries; "reader_page_type_arrive" set
        // to "true" is what shows the attendance button.
        Intent intent = new Intent().putExtra("reader_page_type_arrive", "true").putExtra("reader_page_title", "Sara Ahmad")
                .putExtra("reader_page_text", "Arrived at school").putExtra("filter_date", "2026-12-14")
                .putExtra("student_id", "101").putExtra("id", "77");
        EdubaReader reader = Robolectric.buildActivity(EdubaReader.class, intent).setup().get();
        assertEquals("Sara Ahmad", reader.studentName.getText().toString());
        assertEquals(View.VISIBLE, reader.primaryButton.getVisibility());
        // Opening the reader sends one seen report, carrying the "id" extra and the attendance
        // type.
        Server.await(() -> server.seed("classroom").getAsJsonArray("seen_log_items").size() == 1);
        JsonObject seen = server.seed("classroom").getAsJsonArray("seen_log_items").get(0).getAsJsonObject();
        assertEquals("77", seen.get("id").getAsString());
        assertEquals("student_attendance", seen.get("type").getAsString());

        reader.primaryButton.performClick();
        // The attendance screen receives the same "filter_date" the notice carried.
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals(StudentAttendance.class.getName(), opened.getComponent().getClassName());
        assertEquals("2026-12-14", opened.getStringExtra("filter_date"));
    }

    /** The parent's notification log opens an arrival notice in the reader, and reports it seen. */
    @Test
    public void notificationLogOpensTheArrivalNoticeInTheReader() {
        // The entry's "data" object holds the reader-page fields, including show_reader_page set
        // to true, which the log passes on when the entry is tapped.
        server.seed("notifications").getAsJsonArray("log").add(JsonParser.parseString("{\"id\": \"414\", \"student\": \"101\","
                + " \"type_id\": 1, \"type\": \"student_attendance\", \"title\": \"Arrival\", \"text\": \"Sara arrived at school\","
                + " \"date\": \"2026-11-14\", \"image\": \"" + PHOTO + "\", \"unseen\": true, \"icon\": {\"image\": \"\", \"color\": \"#2E7D32\"},"
                + " \"badge_icon\": \"\", \"max_lines\": 2, \"data\": {\"id\": \"14\", \"show_reader_page\": true,"
                + " \"reader_page_title\": \"Sara Ahmad\", \"reader_page_text\": \"Arrived at school at 7:40\", \"reader_page_footer_text\": \"\","
                + " \"reader_page_image\": \"" + PHOTO + "\", \"reader_page_toolbar_image\": \"" + PHOTO + "\", \"reader_page_type_arrive\": \"true\", \"filter_date\": \"2026-11-14\"}}"));
        Activity home = StudentSession.login("parent", "parent123");
        Server.await(() -> StudentSession.shows(home, "Notification log"));
        NotificationLogs log = Walks.tap(home, "Notification log", NotificationLogs.class);
        Server.await(() -> {
            // Each check first advances the main looper clock by 200 ms, so delayed work posted by
            // the log screen can run before its text is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return StudentSession.shows(log, "Sara arrived at school");
        });
        EdubaReader reader = Walks.tap(log, "Sara arrived at school", EdubaReader.class);
        // The reader shows the text from the entry's data, not the shorter text shown in the log.
        assertEquals("Arrived at school at 7:40", reader.contentDescription.getText().toString());
        Server.await(() -> server.seed("classroom").getAsJsonArray("seen_log_items").size() == 1);
        assertEquals("student_attendance", server.seed("classroom").getAsJsonArray("seen_log_items").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void departureNoticeHasNoAttendanceButton() {
        // Only the type extra is given; "false" leaves the attendance button hidden.
        EdubaReader reader = Robolectric.buildActivity(EdubaReader.class,
                new Intent().putExtra("reader_page_type_arrive", "false")).setup().get();
        assertEquals(View.GONE, reader.primaryButton.getVisibility());
    }
}
