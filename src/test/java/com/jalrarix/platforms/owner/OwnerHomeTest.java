/*
 * Drives the owner's home under Robolectric against the stub school server started for each test.
 * open() waits for a card's title to appear, climbs from that text view to the nearest ancestor
 * with a click listener, clicks it and builds whatever activity class the started intent names.
 * The tests check the home's cards, switching the institution through the toolbar dialog, and
 * opening the transactions screen straight from a notification's extras.
 */
package com.jalrarix.platforms.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class OwnerHomeTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** Taps the owner home's card titled title and returns the screen it opens, built and shown. */
    static Activity open(Activity home, String title) {
        Server.await(() -> Walks.find(home.getWindow().getDecorView(), title) != null);
        View card = Walks.find(home.getWindow().getDecorView(), title);
        // The found view is the title text, while the click listener sits on an ancestor, so the
        // loop climbs parents until one has a listener.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        try {
            // The started class is loaded by name, so one helper serves cards that open different
            // screens.
            return Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    @Test
    public void ownerHomeCardsOpenStatisticsAccountingAndTransactions() {
        Activity home = StudentSession.login("owner", "owner123");
        assertTrue(StudentSession.shows(home, "Al Noor School"));
        Activity stats = open(home, "School statistics");
        Server.await(() -> StudentSession.shows(stats, "Employees"));
        Activity accounting = open(home, "Accounting");
        Server.await(() -> StudentSession.shows(accounting, "1200"));
        Activity outcome = open(home, "Outcome");
        Server.await(() -> StudentSession.shows(outcome, "Outcome : Mona Khaled"));
    }

    @Test
    public void switchingTheInstitutionShowsItsFigures() {
        Activity home = StudentSession.login("owner", "owner123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_dropdown).getVisibility());
        // The switch area opens a dialog listing institutions.
        home.findViewById(R.id.switch_linear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Server.await(() -> Walks.find(dialog.getWindow().getDecorView(), "Al Amal School") != null);
        ((View) Walks.find(dialog.getWindow().getDecorView(), "Al Amal School").getParent()).performClick();
        Intent again = shadowOf(home).getNextStartedActivity();
        // Picking an institution restarts the owner's home with a new intent, checked by building
        // it.
        Activity switched = Robolectric.buildActivity(OwnerMainActivity.class, again).setup().get();
        assertTrue(StudentSession.shows(switched, "Al Amal School"));
        Activity accounting = open(switched, "Accounting");
        Server.await(() -> StudentSession.shows(accounting, "800"));
    }

    @Test
    public void anIncomeNotificationOpensTheTransactionsBeforeTheHomeStoredItsMonths() {
        StudentSession.login("owner", "owner123");
        // Extras as a tapped notification would carry them: the Income tab and an id.
        Intent tapped = new Intent().putExtra("tab", "Income").putExtra("id", "7");
        Activity home = Robolectric.buildActivity(OwnerMainActivity.class, tapped).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // as it stands on a first start, before the home's reply stored the months
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit().remove("owner_tab_stat").commit();
        OwnerTransactions transactions = Robolectric.buildActivity(OwnerTransactions.class, opened).setup().get();
        // With no stored months the screen ends up with a single calendar tab.
        assertEquals(1, transactions.tabs.size());
        assertTrue(transactions.tabs.get(0).isCalendar);
    }
}
