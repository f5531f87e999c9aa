/*
 * Tests of the school's news feed, a news item opened from it, and the activity post page, each
 * run against the local server that setUp starts with a student session already stored. Every
 * screen is built directly with Robolectric; a screen opened by a tap is built from the intent its
 * parent queued. The retry view is reached by stopping the server before the feed is built. The
 * last test starts an image download and destroys the post, to check that no download-complete
 * receiver is left registered.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Server;
import testsupport.StudentSession;

/** The school's activity feed, one news item opened from it, and one activity post. */
@RunWith(RobolectricTestRunner.class)
public class SchoolFeedTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // This stores a signed-in student session, so screens start as that student without going
        // through the login screen.
        StudentSession.store();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void feedShowsTheFirstPageAndOpensAPost() {
        SchoolActivities activity = Robolectric.buildActivity(SchoolActivities.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news);
        // Five rows make up the first page the feed loads from the server.
        Server.await(() -> list.getChildCount() == 5);
        assertEquals("Science fair winners", ((TextView) list.getChildAt(0).findViewById(R.id.item_small_title)).getText().toString());

        // root_small is the clickable part of a feed row; the click queues the news screen's
        // intent.
        list.getChildAt(0).findViewById(R.id.root_small).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        NewsDesc news = Robolectric.buildActivity(NewsDesc.class, opened).setup().get();
        assertEquals("Our grade 7 team won the regional science fair.", ((TextView) news.findViewById(R.id.desc_desc_msg)).getText().toString());
        // The item's two points each take one child of this layout.
        assertEquals(2, ((LinearLayout) news.findViewById(R.id.linear_points)).getChildCount());
    }

    @Test
    public void feedWithoutTheServerShowsTheRetryView() {
        // Stopped before the feed is built, so its first request fails.
        Server.stop();
        SchoolActivities activity = Robolectric.buildActivity(SchoolActivities.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, activity.getString(R.string.try_again)));
    }

    @Test
    public void activityPostShowsItsTextAndImages() {
        // The extras are the ones a post is opened with; images is a JSON array held in a single
        // string.
        Intent intent = new Intent().putExtra("id", "6").putExtra("title", "Winter break").putExtra("date", "2026-12-10")
                .putExtra("body", "School closes.").putExtra("from", "lastnews")
                .putExtra("images", "[\"http://127.0.0.1:8765/files/a.png\"]");
        ActivitiesDetails post = Robolectric.buildActivity(ActivitiesDetails.class, intent).setup().get();
        assertEquals("Winter break", ((TextView) post.findViewById(R.id.desc_title)).getText().toString());
        assertTrue(StudentSession.shows(post, "School closes."));
    }

    @Test
    public void leavingAnActivityPostWithADownloadUnderwayUnregistersItsReceiver() {
        // With write permission granted, the download actually starts and registers its completion
        // receiver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("id", "6").putExtra("title", "Winter break").putExtra("date", "2026-12-10")
                .putExtra("body", "School closes.").putExtra("from", "lastnews")
                .putExtra("images", "[\"http://127.0.0.1:8765/files/a.png\"]");
        ActivityController<ActivitiesDetails> post = Robolectric.buildActivity(ActivitiesDetails.class, intent).setup();
        post.get().findViewById(R.id.download_image_text).performClick();
        // destroy runs the post through onDestroy while the download is still underway.
        post.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }
}
