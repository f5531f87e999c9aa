/*
 * Opens the owner's accounting screen on a session written directly to login.conf and checks that
 * each date range in owner_tab_stat gets a page with its own totals from the server. page finds
 * the fragment for a tab by its selectedIndex. figures flattens that fragment's adapter rows into
 * "title=body" text, so each page needs only one assertion.
 */
package com.jalrarix.platforms.owner;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.owner.OwnerStatsFragment;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class OwnerMainAccountingTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        // Writing the owner's tokens, type, institution and ranges here lets the screen start
        // without going through login.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-owner").putString("ownerAtoken", "tok-owner")
                .putString("user_type", "O").putString("institution_id", "1")
                .putString("owner_tab_stat", "[{\"title\":\"September\",\"from_date\":\"2026-09-01\",\"to_date\":\"2026-09-30\"},"
                        + "{\"title\":\"October\",\"from_date\":\"2026-10-01\",\"to_date\":\"2026-10-31\"}]").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Returns null while the pager has not yet created the fragment for that position, and the
     * await in the test relies on this.
     */
    private static OwnerStatsFragment page(OwnerMainAccounting activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OwnerStatsFragment && ((OwnerStatsFragment) fragment).selectedIndex == position) {
                return (OwnerStatsFragment) fragment;
            }
        }
        return null;
    }

    private static String figures(OwnerStatsFragment page) {
        StringBuilder figures = new StringBuilder();
        // Rows are joined in adapter order, each followed by a space that trim removes at the end.
        page.adapter.items.forEach(item -> figures.append(item.title).append('=').append(item.body).append(' '));
        return figures.toString().trim();
    }

    @Test
    public void eachRangeShowsItsOwnTotals() {
        OwnerMainAccounting activity = Robolectric.buildActivity(OwnerMainAccounting.class).setup().get();
        // Runs the main-looper work queued for the next 500 ms, so the tabs and pager are set up
        // before they are counted.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The two seeded ranges give three tabs, and the pager starts on position 1.
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        Server.await(() -> page(activity, 0) != null && page(activity, 0).adapter.items.size() == 3
                && page(activity, 1) != null && page(activity, 1).adapter.items.size() == 3);
        // In both pages the balance is income minus outcome: 300 - 900 = -600 and 1200 - 0 = 1200.
        assertEquals("Income=300 Outcome=900 Balance=-600", figures(page(activity, 0)));
        assertEquals("Income=1200 Outcome=0 Balance=1200", figures(page(activity, 1)));
    }
}
