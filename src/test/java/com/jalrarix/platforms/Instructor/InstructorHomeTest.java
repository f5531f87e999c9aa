/*
 * Exercises the instructor's tabbed home from LoginActivity onward. It covers the cards on the
 * first page, the conversations on the tab at index 1, and the notification log on the tab at
 * index 4 with the pages its entries open. Each test gets a server from setUp and checks both the
 * screens and the server's "instructor_home" seed, which the app's calls change. Some tests stop
 * the server part-way to reach retry views, and one starts it again so that a retry tap can load.
 * Rows are found and tapped by their text through Walks.
 */
package com.jalrarix.platforms.Instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InformingActivityInstructor;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ActivitiesDetails;
import com.jalrarix.platforms.school.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The instructor's home after login with its messages tab, its notification log, and the informing page an entry opens. */
@RunWith(RobolectricTestRunner.class)
public class InstructorHomeTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test; the field is what entry reads.
        server = Server.start();
        // Registers PicassoProvider so Picasso can obtain its context when the home loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void loginOpensTheTabbedHomeWithTheInstructorsCards() {
        // Fills the login form by its field ids and taps login. The wait uses peek, so the started
        // intent stays for getNextStartedActivity to take.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_stdid)).setText("teacher");
        ((EditText) login.findViewById(R.id.edittext_stdpassword)).setText("teacher123");
        login.findViewById(R.id.login_btn_root).performClick();
        Server.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent opened = shadowOf(login).getNextStartedActivity();
        // The teacher's login must start MainActivityInstructorTabs.
        assertEquals(MainActivityInstructorTabs.class.getName(), opened.getComponent().getClassName());

        MainActivityInstructorTabs home = Robolectric.buildActivity(MainActivityInstructorTabs.class, opened).setup().get();
        Server.await(() -> StudentSession.shows(home, "Send a notification"));
        assertTrue(StudentSession.shows(home, "Staff meeting"));
        assertTrue(StudentSession.shows(home, "My classes"));

        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(1).select();
        // The conversation rows load only after the tab at index 1 is selected.
        Server.await(() -> StudentSession.shows(home, "Science - Section A"));
        // the course conversation's last message: a photo the instructor sent
        TextView last = Walks.row(home, "Science - Section A").findViewById(R.id.sender_text_last_msg);
        // The last-message sender field shows the sender's name followed by a colon.
        assertEquals("Mona Khaled:", last.getText().toString());
    }

    @Test
    public void logTabEntryOpensTheInformingPageAndIsMarkedSeen() {
        Activity home = StudentSession.login("teacher", "teacher123");
        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(4).select();
        // the list shows after the log's delayed steps
        Server.await(() -> {
            // Each poll advances the main looper's clock by 200 ms and runs whatever falls due,
            // letting the log's delayed steps finish before the text is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return StudentSession.shows(home, "Group chat turned off");
        });
        InformingActivityInstructor informing = Walks.tap(home, "Group chat turned off", InformingActivityInstructor.class);
        // Opening entry 81 must turn its unseen flag false on the server. Entry 61, which was not
        // opened, must still be unseen afterwards.
        Server.await(() -> !entry("81").getAsJsonObject().get("unseen").getAsBoolean());
        assertTrue(StudentSession.shows(informing, "Conversations are off"));
        assertTrue(StudentSession.shows(informing, "Ask the school office to turn them on"));
        assertTrue(entry("61").getAsJsonObject().get("unseen").getAsBoolean());

        // an activity entry opens the activity's post
        ActivitiesDetails post = Walks.tap(home, "New activity", ActivitiesDetails.class);
        assertTrue(StudentSession.shows(post, "Photos from the science fair"));
    }

    @Test
    public void messagesTabWithoutTheServerShowsTheRetryViewAndRetryReloads() throws Exception {
        Activity home = StudentSession.login("teacher", "teacher123");
        Server.await(() -> StudentSession.shows(home, "Send a notification"));
        // The server stops only after the home's first page loaded, so it is the messages tab's
        // own load that fails.
        Server.stop();
        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(1).select();
        Server.await(() -> StudentSession.shows(home, home.getString(R.string.try_again)));

        // The value returned is not kept; the rest of the test checks only the screen.
        Server.start();
        Walks.tap(home, home.getString(R.string.try_again));
        Server.await(() -> StudentSession.shows(home, "Science - Section A"));
    }

    @Test
    public void pullingTheMessagesListToRefreshShowsEachConversationOnce() {
        Activity home = StudentSession.login("teacher", "teacher123");
        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(1).select();
        Server.await(() -> StudentSession.shows(home, "Science - Section A"));
        // The row's parent is taken to be the RecyclerView holding the conversations.
        RecyclerView list = (RecyclerView) Walks.row(home, "Science - Section A").getParent();
        int shown = list.getAdapter().getItemCount();

        // the user's pull: the layout shows its spinner and calls its listener
        View layout = list;
        // Climbs from the list to its nearest SwipeRefreshLayout ancestor.
        while (!(layout instanceof SwipeRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) layout;
        // setRefreshing(true) shows the spinner but does not call onRefresh, so the listener is
        // read from the private mListener field by reflection and called by hand.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The spinner going off marks the end of the reload. The count must equal the one before,
        // so refreshing replaces rows rather than adding them again.
        Server.await(() -> !refresh.isRefreshing());
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void messagesTabPageAsksForItsTabsConversations() {
        // A concurrent list, since the handler may add to it from another thread while the test
        // reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Keeps the registered handler, then registers a wrapper under the same name that records
        // each call's tab_id and passes the call on, so the replies stay unchanged.
        SchoolServer.Function conversations = server.function("get_user_conversations_page_data");
        server.register("get_user_conversations_page_data", call -> {
            asked.add(call.param.get("tab_id").getAsString());
            return conversations.call(call);
        });
        Activity home = StudentSession.login("teacher", "teacher123");
        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(1).select();
        Server.await(() -> StudentSession.shows(home, "Science - Section A"));
        // the seeded tab's id, not an empty one
        assertTrue(asked.toString(), asked.contains("course_conversation"));
    }

    @Test
    public void logWithoutTheServerShowsTheRetryView() {
        // Stopped before the log screen is built, so its first load fails.
        Server.stop();
        InstructorNotificationLog log = Robolectric.buildActivity(InstructorNotificationLog.class).setup().get();
        Server.await(() -> StudentSession.shows(log, log.getString(R.string.try_again)));
    }

    /**
     * Finds the log entry whose data.id matches, failing with the id if none does. It returns the
     * element so callers read its fields.
     */
    private JsonElement entry(String dataId) {
        for (JsonElement element : server.seed("instructor_home").getAsJsonArray("log")) {
            if (element.getAsJsonObject().getAsJsonObject("data").get("id").getAsString().equals(dataId)) {
                return element;
            }
        }
        throw new AssertionError(dataId);
    }
}
