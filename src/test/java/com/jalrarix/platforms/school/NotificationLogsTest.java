/*
 * Covers the child's notification log, opened from the card on the parent's home. It checks the
 * first page of ten with its unread marks, that every seeded entry is marked seen after loading,
 * appending the next page, and that the Payments chip switches the list to that type. A stopped
 * server must leave the screen on its retry view. The local await idles the main looper 300 ms on
 * each poll before testing the condition.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.material.chip.Chip;
import com.google.gson.JsonElement;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The child's notification log, from the parent home's card: filter chips, seen marks and paging. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLogsTest {

    private SchoolServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        home = StudentSession.login("parent", "parent123");
        Server.await(() -> StudentSession.shows(home, "Notification log"));
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** Runs the main looper on, past the screen's delayed steps, until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) {
        Server.await(() -> {
            // Each poll advances the main looper's clock by 300 ms, so steps posted with a delay
            // have run before the condition is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void showsTheLogByTypeAndPageAndMarksItSeen() throws Exception {
        NotificationLogs logs = Walks.tap(home, "Notification log", NotificationLogs.class);
        // Waiting for a known row as well as the count ensures the rows are drawn, not just the
        // adapter filled.
        await(() -> logs.adapter.items.size() == 10 && StudentSession.shows(logs, "Assignment 13"));
        // Row 0 is still shown as unread, even though the loop below checks that every log entry
        // in the seed is now marked seen.
        assertTrue(logs.adapter.items.get(0).unread);
        assertFalse(logs.adapter.items.get(3).unread);
        for (JsonElement entry : server.seed("notifications").getAsJsonArray("log")) {
            assertFalse(entry.getAsJsonObject().get("unseen").getAsBoolean());
        }

        // what the list's scroll listener does at the bottom
        logs.adapter.setLoading(true);
        // First the adapter is put in the loading state the scroll listener sets. loadNextPage is
        // static and takes the screen and its selected type, so the next page stays on that type.
        // The three remaining entries make 13, the last one "Assignment 1".
        NotificationLogs.loadNextPage(logs, logs.selectedType);
        await(() -> logs.adapter.items.size() == 13);
        assertEquals("Assignment 1", logs.adapter.items.get(12).title);

        // Walks.find locates the view with the text "Payments" in the window, here the filter
        // chip.
        Walks.find(logs.getWindow().getDecorView(), "Payments").performClick();
        // The Payments filter replaces the list: six entries, and the assignment rows are gone.
        await(() -> logs.adapter.items.size() == 6 && StudentSession.shows(logs, "Payment 12"));
        assertTrue(((Chip) Walks.find(logs.getWindow().getDecorView(), "Payments")).isChecked());
        assertFalse(StudentSession.shows(logs, "Assignment 13"));
    }

    @Test
    public void withoutTheServerShowsTheRetryView() {
        Server.stop();
        NotificationLogs logs = Walks.tap(home, "Notification log", NotificationLogs.class);
        // load is the screen's flipper; child 1 showing the try-again text is the retry view.
        await(() -> logs.load.getDisplayedChild() == 1 && StudentSession.shows(logs, logs.getString(com.jalrarix.platforms.R.string.try_again)));
    }
}
