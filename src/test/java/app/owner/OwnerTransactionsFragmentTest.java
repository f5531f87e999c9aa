/*
 * Checks the owner's transactions pages against the stub server. A page's date range and income
 * flag choose which transactions load, and a pull-to-refresh on the calendar tab reloads the day
 * picked there. Refreshing and retrying must not start another request queue. setUp writes an
 * owner login into the "login.conf" preferences before any fragment exists, so requests carry
 * "tok-owner". Fragments are given their fields directly and attached to a bare AppCompatActivity.
 */
package app.owner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.owner.model.DateItem;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class OwnerTransactionsFragmentTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        // commit writes synchronously, so the login is stored before any fragment reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-owner").putString("ownerAtoken", "tok-owner")
                .putString("user_type", "O").putString("institution_id", "1").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** A month page as the transactions pager builds it: its range from the stored tabs, income or outcome. */
    private static OwnerTransactionsFragment page(String from, String to, boolean income) {
        // Arguments and fields are set before commitNow, which runs the fragment's creation at
        // once, so they are in place when it starts.
        OwnerTransactionsFragment page = new OwnerTransactionsFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_income", income);
        page.setArguments(args);
        page.monthItems = new ArrayList<>();
        page.monthItems.add(new DateItem("Month", from, to));
        // Index 0 selects the single DateItem added above.
        page.selectedIndex = 0;
        page.isIncome = income;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void theRangeAndSignPickTheTransactions() {
        // The stub data gives one September income row with amount "1200". Outcome rows across
        // September to November number two, and the second is titled "Books".
        OwnerTransactionsFragment september = page("2026-09-01", "2026-09-30", true);
        OwnerTransactionsFragment autumn = page("2026-09-01", "2026-11-30", false);
        Server.await(() -> september.transactionAdapter.items.size() == 1 && autumn.transactionAdapter.items.size() == 2);
        assertEquals("1200", september.transactionAdapter.items.get(0).amount);
        assertEquals("Books", autumn.transactionAdapter.items.get(1).title);
    }

    @Test
    public void pullingToRefreshKeepsTheDayPickedOnTheCalendar() {
        OwnerTransactionsFragment calendarTab = new OwnerTransactionsFragment();
        calendarTab.monthItems = new ArrayList<>();
        // The no-argument DateItem stands for the calendar tab, which has no preset range.
        calendarTab.monthItems.add(new DateItem());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendarTab).commitNow();
        calendarTab.calendar.setDate(new GregorianCalendar(2026, Calendar.SEPTEMBER, 1).getTimeInMillis());
        // The main looper is idled so the calendar lays out its month pages before the search
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup months = (ViewGroup) ((ViewGroup) calendarTab.calendar.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < months.getChildCount(); i++) {
            // The visible month page is the one whose left edge equals the pager's scroll offset.
            // Virtual view 3 is clicked through its accessibility provider.
            if (months.getChildAt(i).getLeft() == months.getScrollX()) {
                months.getChildAt(i).getAccessibilityNodeProvider().performAction(3, AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        }
        Server.await(() -> calendarTab.transactionAdapter.items.size() == 1);
        // SwipeRefreshLayout has no getter for its listener, so "mListener" is read by reflection
        // and called as a pull would call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(calendarTab.refreshLayout, "mListener");
        calendarTab.refreshLayout.setRefreshing(true);
        pull.onRefresh();
        Server.await(() -> !calendarTab.refreshLayout.isRefreshing());
        // After the refresh the list still holds only the picked day's single 1200 row.
        assertEquals(1, calendarTab.transactionAdapter.items.size());
        assertEquals("1200", calendarTab.transactionAdapter.items.get(0).amount);
    }

    @Test
    public void refreshingAndRetryingReuseOneRequestQueue() {
        OwnerTransactionsFragment september = page("2026-09-01", "2026-09-30", true);
        Server.await(() -> september.transactionAdapter.items.size() == 1);
        // Each Volley RequestQueue starts its own network dispatchers. An unchanged count after
        // refresh and retry means the same queue was reused.
        long dispatchers = Server.networkDispatchers();
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(september.refreshLayout, "mListener");
        september.refreshLayout.setRefreshing(true);
        pull.onRefresh();
        Server.await(() -> !september.refreshLayout.isRefreshing());
        // The retry goes through the try-again view, and the test again waits for refreshing to
        // stop.
        september.tryAgainText.performClick();
        Server.await(() -> !september.refreshLayout.isRefreshing());
        assertEquals(dispatchers, Server.networkDispatchers());
    }
}
