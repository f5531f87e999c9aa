/*
 * Drives the parent's home screen under Robolectric against a stub school server that setUp starts
 * and tearDown stops for every test, so each test begins from a fresh server. Each test signs in
 * through home(), which waits for the cards and the account's stored data and then advances the
 * main looper's clock so the cards accept taps. Taps go through tap() or direct performClick
 * calls. The started intent is read from the shadow activity and built into the target screen with
 * Robolectric to check what that screen loads. Some tests stop the server partway through to check
 * the offline paths: a failed logout keeps the session, and a fresh home offers a retry view.
 */
package com.jalrarix.platforms.Parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Students.MainActivityStudentsTabs;
import com.jalrarix.platforms.school.LoginActivity;
import com.jalrarix.platforms.school.NotificationLogs;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.SupportActivity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.student.StudentPaymentFragment;
import app.util.UserSession;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The parent's home after login: the children, their cards, the drawer's screens. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeTest {

    /**
     * Kept from Server.start so a test can change the seeded account before signing in, as
     * chatCardWithoutTheSchoolsPermissionSaysSo does.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // Registers Picasso's content provider in the test application before any screen that
        // loads images is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Runs after every test, including the tests that already stopped the server themselves.
        Server.stop();
    }

    /** Logs the parent in and waits for the home's cards. */
    static MainActivityParents home() {
        // The result is cast to MainActivityParents on return, so the parent's login must land on
        // that screen or the cast fails.
        Activity home = StudentSession.login("parent", "parent123");
        // the home page's cards and the account's own data (its children's type, its permissions)
        Server.await(() -> StudentSession.shows(home, "Attendance") && new UserSession(home).hasKey("can_user_change_pass"));
        // the cards take taps a second after the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (MainActivityParents) home;
    }

    /** Taps the view with the id in a list's row. */
    static void tap(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // must pass rows already on screen; a missing row fails with a NullPointerException, not
        // an assertion.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    @Test
    public void switchingTheChildOpensItsHomeAndItsCards() {
        MainActivityParents home = home();
        assertTrue(StudentSession.shows(home, "Sara Ahmad"));

        // Tapping the toolbar's name opens the child picker as a dialog, which ShadowDialog then
        // reports as the latest one.
        home.binding.parentToolbar.instructorNameText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView children = picker.findViewById(R.id.rv_switch);
        // The picker's list fills from the server, so the test waits for both children before
        // tapping row 1, the second child.
        Server.await(() -> children.getChildCount() == 2);
        tap(children, 1, R.id.root);
        // a child is a student: its pick opens the student tabs on that child
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivityStudentsTabs.class.getName(), again.getComponent().getClassName());

        // The intent is built into a real activity so the test can follow the chosen child into
        // its attendance screen.
        MainActivityStudentsTabs omar = Robolectric.buildActivity(MainActivityStudentsTabs.class, again).setup().get();
        StudentAttendance attendance = Walks.tap(omar, omar.getString(R.string.STD_ATTENDANCE), StudentAttendance.class);
        Server.await(() -> StudentSession.shows(attendance, "Arabic"));
    }

    @Test
    public void paymentsCardShowsATabPerChildWithItsPayments() {
        MainActivityParents home = home();
        // Row 3 of the home list is the payments card; the index follows the cards' order, so
        // reordering the cards breaks this test.
        tap(home.binding.rvMainItem, 3, R.id.relative_root);
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentsPayment.class.getName(), card.getComponent().getClassName());
        StudentsPayment payments = Robolectric.buildActivity(StudentsPayment.class, card).setup().get();
        // Three tabs: one for each of the two children plus the all tab, as the next assertion
        // checks by their titles.
        assertEquals(3, payments.tabLayout.getTabCount());
        assertTrue(StudentSession.shows(payments, "Sara Ahmad") && StudentSession.shows(payments, "Omar Ahmad")
                && StudentSession.shows(payments, payments.getString(R.string.all_tab)));
        // The clock advances before and after the tab switch so the pager can create the selected
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        payments.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page for tab 1 is found by the tag "f1"; StudentHomeTest's tab() helper uses the
        // same "f" plus index pattern.
        StudentPaymentFragment omar = (StudentPaymentFragment) payments.getSupportFragmentManager().findFragmentByTag("f1");
        // contentEquals compares the TextView's CharSequence directly, so the wait works whatever
        // span type the text has.
        Server.await(() -> "1000".contentEquals(omar.totalAmount.getText()));
        assertEquals("Omar Ahmad", omar.cardTitle.getText().toString());
    }

    @Test
    public void messagesAndTheNotificationLogOpenFromTheHome() {
        MainActivityParents home = home();
        home.binding.schoolChatLayout.performClick();
        // The chat layout and card 7 both start MainChat; getNextStartedActivity consumes each
        // intent, so the second assertion sees only the card's intent.
        assertEquals(MainChat.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.binding.rvMainItem, 7, R.id.relative_root);
        assertEquals(MainChat.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Advances the clock two seconds before the next card tap, as home() does before the first
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        tap(home.binding.rvMainItem, 8, R.id.relative_root);
        Intent log = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationLogs.class.getName(), log.getComponent().getClassName());
        NotificationLogs logs = Robolectric.buildActivity(NotificationLogs.class, log).setup().get();
        // The wait's condition idles the main looper in 200 ms steps, so delayed work posted on
        // the main thread runs between the checks.
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return StudentSession.shows(logs, "Log entry 13");
        });
    }

    @Test
    public void chatCardWithoutTheSchoolsPermissionSaysSo() {
        // Sets parent_chat to false on the seeded account before login, so the home's account data
        // carries the missing permission.
        server.userByToken("tok-parent").addProperty("parent_chat", false);
        MainActivityParents home = home();
        tap(home.binding.rvMainItem, 7, R.id.relative_root);
        // No activity starts; the card shows the permission message instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        Server.await(() -> StudentSession.shows(home, home.getString(R.string.no_permission_group_chat)));
    }

    @Test
    public void drawerOpensSupportAndLogsOut() {
        MainActivityParents home = home();
        // The drawer's list lives in the navigation view's header, not in its menu.
        RecyclerView drawer = home.binding.navView.getHeaderView(0).findViewById(R.id.rv_navigation);
        // Row 2 is support and row 4 is logout; both indices follow the drawer's order.
        tap(drawer, 2, R.id.root_item);
        Intent support = shadowOf(home).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), support.getComponent().getClassName());
        SupportActivity page = Robolectric.buildActivity(SupportActivity.class, support).setup().get();
        Server.await(() -> StudentSession.shows(page, "We are here to help"));
        assertEquals("parent", page.userIdText.getText().toString());
        page.copyInfoBtn.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the user id followed by a line break on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("parent\n"));
        page.whatssap_via.performClick();
        // With no matching app installed on the test device, the button only shows the
        // not-installed toast.
        assertEquals(page.getString(R.string.whtsp_not_installed), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(drawer, 4, R.id.root_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout waits for a server reply before starting the login screen, so the test waits for
        // an intent instead of checking at once.
        Server.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A completed logout removes the access token from the stored session.
        assertFalse(new UserSession(home).hasKey("access_token"));
    }

    @Test
    public void drawerLogoutWithoutTheServerSaysSoAndKeepsTheSession() {
        MainActivityParents home = home();
        RecyclerView drawer = home.binding.navView.getHeaderView(0).findViewById(R.id.rv_navigation);
        // The clock advances before the server stops so the drawer row accepts the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Server.stop();
        tap(drawer, 4, R.id.root_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the server down the logout request fails, so the screen stays, no activity starts
        // and the token remains.
        Server.await(() -> home.getString(R.string.logout_error_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(new UserSession(home).hasKey("access_token"));
    }

    @Test
    public void homeWithoutTheServerOffersRetry() {
        MainActivityParents home = home();
        Server.stop();
        // A second home, built from the first one's intent, loads while the server is down.
        MainActivityParents offline = Robolectric.buildActivity(MainActivityParents.class, home.getIntent()).setup().get();
        // The test waits for child 1 of the view flipper, which shows the try-again text checked
        // next.
        Server.await(() -> offline.binding.viewFlipper.getDisplayedChild() == 1);
        assertTrue(StudentSession.shows(offline, offline.getString(R.string.try_again)));
    }
}
