/*
 * Tests the instructor's group-conference screen with a teacher session stored before each test. A
 * search narrows the sections to one, which is checked and then started through the start dialog.
 * The screen must open the video-call meeting with the server's moderator join link, and the
 * server must record the session. With no section chosen, starting shows no dialog and creates
 * nothing on the server.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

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
public class EdubaGroupConferenceTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-teacher").putString("token_instructor", "tok-teacher").putString("user_type", "T").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** The instructor finds a section by search, picks it and starts its session as moderator. */
    @Test
    public void instructorStartsASessionForTheChosenSection() {
        EdubaGroupConference screen = Robolectric.buildActivity(EdubaGroupConference.class, new Intent()).setup().get();
        // Two sections come from the server; the search below must narrow them to one.
        Server.await(() -> screen.sectionAdapter.getItemCount() == 2);
        screen.searchEditText.setText("scien");
        // The count drops right after setText, so filtering runs as the text changes and does not
        // wait for a request.
        assertEquals(1, screen.sectionAdapter.getItemCount());
        RecyclerView list = screen.findViewById(R.id.recycler_sections);
        // A manual measure and layout pass after filtering gives position 0 a view holder whose
        // checkbox can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_section).performClick();

        screen.startSessionCard.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's start button sends the request; the meeting screen starts only after the
        // reply, which is why the next step waits.
        dialog.findViewById(R.id.start_button).performClick();
        Server.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent meeting = shadowOf(screen).getNextStartedActivity();
        assertEquals(EdubaVideoCallMeetings.class.getName(), meeting.getComponent().getClassName());
        // The join link carries the moderator role for session 12, the same id the server's "live"
        // seed then holds.
        assertEquals("http://127.0.0.1:8765/meeting/12?role=moderator", meeting.getStringExtra("join_session"));
        assertTrue(server.seed("live").getAsJsonObject("sessions").has("12"));
    }

    @Test
    public void startingWithNoSectionChosenStartsNothing() {
        EdubaGroupConference screen = Robolectric.buildActivity(EdubaGroupConference.class, new Intent()).setup().get();
        Server.await(() -> screen.sectionAdapter.getItemCount() == 2);
        screen.startSessionCard.performClick();
        // With no section checked, clicking start shows no dialog at all, the server has no
        // sessions and the section list stays visible.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(0, server.seed("live").getAsJsonObject("sessions").size());
        assertEquals(View.VISIBLE, screen.sectionsRecycler.getVisibility());
    }
}
