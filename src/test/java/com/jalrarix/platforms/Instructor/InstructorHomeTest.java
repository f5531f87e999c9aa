package com.jalrarix.platforms.Instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InformingActivityInstructor;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.LoginActivity;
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

/** The instructor's home after login with its messages tab, its notification log, and the informing page an entry opens. */
@RunWith(RobolectricTestRunner.class)
public class InstructorHomeTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void loginOpensTheTabbedHomeWithTheInstructorsCards() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_stdid)).setText("teacher");
        ((EditText) login.findViewById(R.id.edittext_stdpassword)).setText("teacher123");
        login.findViewById(R.id.login_btn_root).performClick();
        Server.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivityInstructorTabs.class.getName(), opened.getComponent().getClassName());

        MainActivityInstructorTabs home = Robolectric.buildActivity(MainActivityInstructorTabs.class, opened).setup().get();
        Server.await(() -> StudentSession.shows(home, "Send a notification"));
        assertTrue(StudentSession.shows(home, "Staff meeting"));
        assertTrue(StudentSession.shows(home, "My classes"));

        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(1).select();
        Server.await(() -> StudentSession.shows(home, "Science - Section A"));
    }

    @Test
    public void logEntryOpensTheInformingPageAndIsMarkedSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", 0).edit()
                .putString("access_token", "tok-teacher").putString("token_instructor", "tok-teacher").commit();
        InstructorNotificationLog log = Robolectric.buildActivity(InstructorNotificationLog.class).setup().get();
        RecyclerView list = log.findViewById(R.id.recycler_notifications_instructor);
        // the list shows after the screen's delayed steps (800 and 1100 ms)
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getChildCount() == 3;
        });
        assertTrue(StudentSession.shows(log, "Group chat turned off"));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(log).getNextStartedActivity();
        Server.await(() -> !entry("81").getAsJsonObject().get("unseen").getAsBoolean());
        InformingActivityInstructor informing = Robolectric.buildActivity(InformingActivityInstructor.class, opened).setup().get();
        assertTrue(StudentSession.shows(informing, "Conversations are off"));
        assertTrue(StudentSession.shows(informing, "Ask the school office to turn them on"));
        assertTrue(entry("61").getAsJsonObject().get("unseen").getAsBoolean());
    }

    @Test
    public void logWithoutTheServerShowsTheRetryView() {
        Server.stop();
        InstructorNotificationLog log = Robolectric.buildActivity(InstructorNotificationLog.class).setup().get();
        Server.await(() -> StudentSession.shows(log, log.getString(R.string.try_again)));
    }

    private JsonElement entry(String dataId) {
        for (JsonElement element : server.seed("instructor_home").getAsJsonArray("log")) {
            if (element.getAsJsonObject().getAsJsonObject("data").get("id").getAsString().equals(dataId)) {
                return element;
            }
        }
        throw new AssertionError(dataId);
    }
}
