/*
 * Tests the parent's notifications screen from two entries. From the Posts card it lists ten
 * items, then appends the next page. Opening a notification from the home's news pins that
 * notification first, without listing it twice. Setup logs in as the parent and waits for the
 * Posts card, so every test starts from a loaded home.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The parent's notifications, from the home's Posts card and from a notification in the home's news. */
@RunWith(RobolectricTestRunner.class)
public class MainNotificationActivityTest {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        home = StudentSession.login("parent", "parent123");
        Server.await(() -> StudentSession.shows(home, "Posts"));
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void postsCardShowsTheChildsNotificationsPageByPage() throws Exception {
        MainNotificationActivity posts = Walks.tap(home, "Posts", MainNotificationActivity.class);
        // After the first page of ten, the screen's page counter stands at 2, the page it will
        // request next.
        Server.await(() -> posts.adapter.getItemCount() == 10);
        assertTrue(StudentSession.shows(posts, "School news 12"));
        assertEquals(2, posts.page);

        // what the list's scroll listener does at the bottom
        posts.adapter.setLoading(true);
        // The adapter is first put in the loading state that the scroll listener sets; the next
        // page then adds the two remaining items for 12 in all, the last being the oldest, "School
        // news 1" with id 301.
        posts.loadNextPage();
        Server.await(() -> posts.adapter.getItemCount() == 12);
        assertEquals("School news 1", posts.adapter.items.get(11).title);
        assertEquals("301", posts.adapter.items.get(11).id);
    }

    @Test
    public void aNotificationInTheNewsIsPinnedAtTheTopAndNotRepeated() {
        // Tapping the news row starts the screen from an intent, which the test then builds the
        // activity from.
        Walks.row(home, "School news 12").findViewById(R.id.root_card).performClick();
        MainNotificationActivity posts = org.robolectric.Robolectric.buildActivity(MainNotificationActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        Server.await(() -> posts.adapter.getItemCount() == 10);
        // The tapped notification, id 312, comes first, and the next item is "School news 11", so
        // the loaded page's copy of 312 is not repeated while the count stays 10.
        assertEquals("312", posts.adapter.items.get(0).id);
        assertEquals("School news 11", posts.adapter.items.get(1).title);
    }

    @Test
    public void withoutTheServerShowsTheRetryView() {
        Server.stop();
        MainNotificationActivity posts = Walks.tap(home, "Posts", MainNotificationActivity.class);
        // Both conditions must hold: the flipper is on child 1, and the try-again text is actually
        // on screen.
        Server.await(() -> posts.viewFlipper.getDisplayedChild() == 1 && StudentSession.shows(posts, posts.getString(R.string.try_again)));
    }
}
