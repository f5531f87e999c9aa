/*
 * Drives the owner's school-statistics screen in Robolectric against the local stub server, which
 * is started before each test and stopped after it. Before any activity is built, an owner session
 * is written into the "login.conf" preferences. One test follows a statistic row into its detail
 * screen: it captures the intent the click starts and builds that activity from it. The other test
 * stops the server first and expects the screen to fall back to its retry view.
 */
package com.jalrarix.platforms.owner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class OwnerSchoolStatTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The session is written with commit, which is synchronous, and before any activity
        // exists, so a screen built afterwards finds the token, user type and institution already
        // stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-owner").putString("ownerAtoken", "tok-owner")
                .putString("user_type", "O").putString("institution_id", "1").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Reads a row by child position, so it only sees rows the RecyclerView has laid out; the casts
     * assume the id belongs to a TextView in that row.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsOpenTheirDetails() {
        OwnerSchoolStat activity = Robolectric.buildActivity(OwnerSchoolStat.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Three children means the list has been filled from the server's response; the row
        // assertions below read text that is only there after that.
        Server.await(() -> list.getChildCount() == 3);
        assertEquals("2", text(list, 0, R.id.item_body));
        assertEquals("2", text(list, 1, R.id.item_body));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.arrow).getVisibility());

        // In Robolectric a click only records the start request, so the detail activity is built
        // by hand from the captured intent.
        list.getChildAt(1).findViewById(R.id.root_relative).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        OwnerDetailSchoolStat detail = Robolectric.buildActivity(OwnerDetailSchoolStat.class, opened).setup().get();
        RecyclerView classes = detail.findViewById(R.id.rv);
        Server.await(() -> classes.getChildCount() == 2);
        assertEquals("Classes", ((TextView) detail.findViewById(R.id.activity_name)).getText().toString());
        assertEquals("Mathematics 7A-Grade 7 A", text(classes, 0, R.id.course_title));
    }

    @Test
    public void unreachableServerShowsTheRetryView() {
        // Stopping before the activity is built makes its first request fail, so the flipper is
        // expected to show child 1, the retry view, rather than the list.
        Server.stop();
        OwnerSchoolStat activity = Robolectric.buildActivity(OwnerSchoolStat.class).setup().get();
        ViewFlipper flipper = activity.findViewById(R.id.vf);
        Server.await(() -> flipper.getVisibility() == View.VISIBLE);
        assertEquals(1, flipper.getDisplayedChild());
    }
}
