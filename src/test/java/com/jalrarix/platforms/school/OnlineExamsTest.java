/*
 * Drives the online-exams list and one exam's page against a stub school server that each test
 * starts fresh and stops afterwards. A student session is stored before any activity is built. The
 * first test taps the first exam row and feeds the intent that tap queued into the exam page
 * activity. It then reads the exam's devices object back out of the server's student seed to see
 * the check-in arrive. The second test stops the server before building the list, so the only
 * outcome it accepts is the retry view.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
import testsupport.StudentSession;

/** The student's online exams by state, and an open exam's page with its device check-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineExamsTest {

    /**
     * Kept from setUp so devices() can read what the exam page sent back into the server's seed
     * data.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        StudentSession.store();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void openExamLeadsToItsPageAndChecksTheDeviceIn() {
        OnlineExams activity = Robolectric.buildActivity(OnlineExams.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, "Algebra quiz"));
        RecyclerView list = activity.findViewById(R.id.recycler_exams);
        assertEquals("Mathematics", ((TextView) list.getChildAt(0).findViewById(R.id.exam_course)).getText().toString());

        list.getChildAt(0).findViewById(R.id.root).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The device id is written before the exam activity is built, because the check-in that
        // setup sends reads it; the final assertion expects this same value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        OnlineExamsWebView exam = Robolectric.buildActivity(OnlineExamsWebView.class, opened).setup().get();
        String url = shadowOf((WebView) exam.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/exam?exam=31&student_id=101&Authorization=Bearer+tok-student"));
        // The check-in may arrive after setup returns, so the test waits for the student's key to
        // appear in devices before reading its device field.
        Server.await(() -> devices(server).has("101"));
        assertEquals("device-1", devices(server).getAsJsonObject("101").get("device").getAsString());
    }

    @Test
    public void examsWithoutTheServerShowTheRetryView() {
        Server.stop();
        OnlineExams activity = Robolectric.buildActivity(OnlineExams.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, activity.getString(R.string.try_again)));
    }

    /**
     * Reads the first exam in the student seed and returns an empty object until a devices entry
     * exists. This lets the await above call has() without a null check.
     */
    private static JsonObject devices(SchoolServer server) {
        JsonObject exam = server.seed("student").getAsJsonArray("exams").get(0).getAsJsonObject();
        return exam.has("devices") ? exam.getAsJsonObject("devices") : new JsonObject();
    }
}
