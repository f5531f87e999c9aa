/*
 * Exercises the student's home tabs under Robolectric against the stub school server, restarted
 * for every test. Tests sign in with StudentSession.login and drive the home through three
 * helpers: open() finds a card by its title resource and builds the screen it starts, tab()
 * selects a tab and fetches its page fragment by tag, and shows() waits until a screen shows some
 * text. The settings tests answer the confirmation dialogs with the positive or negative button
 * and check both the screen and the account stored on the stub server. Two tests destroy the
 * activity between the dialog click and the server's reply, checking that logout and the
 * notification setting still end correctly.
 */
package com.jalrarix.platforms.Students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.LoginActivity;
import com.jalrarix.platforms.school.NewsDesc;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.student.NotificationFragment;
import app.student.StudentSettingsFragment;
import app.util.UserSession;
import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The student's home, reached by signing in, and the screens its cards and tabs open. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

    /**
     * Read by the settings tests to check what the server stored for the student's token.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void cardsOpenTheStudentsScreens() {
        Activity home = StudentSession.login("student", "student123");
        // The student's login lands directly on the tabs activity.
        assertTrue(home instanceof MainActivityStudentsTabs);
        shows(open(home, R.string.STD_ATTENDANCE, StudentAttendance.class), "English");
        shows(open(home, R.string.STD_SCHEDULE, ScheduleStudent.class), "Monday");
        shows(open(home, R.string.act_examschedule, ExamScheduleStudent.class), "Midterm");
        shows(open(home, R.string.act_grades, StudentsResultGrades.class), "30 / 40");
        shows(open(home, R.string.act_stdpayments, StudentsPayment.class), "Bus fees");
    }

    @Test
    public void newsTabOpensANewsItem() {
        Activity home = StudentSession.login("student", "student123");
        TabLayout tabs = home.findViewById(R.id.tabs_student);
        // FEED is the news tab's index in the tab layout.
        tabs.getTabAt(MainActivityStudentsTabs.FEED).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shows(home, "Science fair winners");
        RecyclerView news = home.findViewById(R.id.rv_news);
        // Opens the first news row; the started intent is then built into NewsDesc to check the
        // item's full text.
        news.getChildAt(0).findViewById(R.id.root_small).performClick();
        shows(Robolectric.buildActivity(NewsDesc.class, shadowOf(home).getNextStartedActivity()).setup().get(),
                "Our grade 7 team won the regional science fair.");
    }

    @Test
    public void notificationsTabShowsTheStudentsNotifications() {
        Activity home = StudentSession.login("student", "student123");
        ((TabLayout) home.findViewById(R.id.tabs_student)).getTabAt(MainActivityStudentsTabs.NOTIFICATIONS).select();
        shows(home, "School news 12");
    }

    @Test
    public void notificationsTabWithoutTheServerShowsTheRetryView() {
        Activity home = StudentSession.login("student", "student123");
        // The server stops after login, so the notification page's request fails when the tab is
        // first shown.
        Server.stop();
        NotificationFragment notifications = (NotificationFragment) tab(home, MainActivityStudentsTabs.NOTIFICATIONS);
        // isShown requires the flipper and all its ancestors to be visible, so the wait also
        // proves the page is on screen.
        Server.await(() -> notifications.flipper.isShown() && notifications.flipper.getDisplayedChild() == 1);
    }

    @Test
    public void settingsTabTurnsPushOffAndLogsOut() {
        Activity home = StudentSession.login("student", "student123");
        StudentSettingsFragment settings = (StudentSettingsFragment) tab(home, MainActivityStudentsTabs.SETTINGS);
        // Tapping the row asks for confirmation before anything changes.
        settings.rootNotification.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the row moves the switch at once; the reply shows it again
        Server.await(() -> server.userByToken("tok-student").has("notifications_on") && settings.notifSwitch.getVisibility() == View.VISIBLE && !settings.notifSwitch.isChecked());
        // The wait above checked that the key exists, because Gson's get returns null for a
        // missing key and getAsBoolean would then throw.
        assertFalse(server.userByToken("tok-student").get("notifications_on").getAsBoolean());

        // Logout from settings goes through a confirmation dialog like the toggle.
        settings.rootLogout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new UserSession(home).hasKey("access_token"));
    }

    @Test
    public void answeringNoOnTheNotificationRowKeepsTheSwitchOn() {
        Activity home = StudentSession.login("student", "student123");
        StudentSettingsFragment settings = (StudentSettingsFragment) tab(home, MainActivityStudentsTabs.SETTINGS);
        settings.rootNotification.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waits for the dialog to close so the switch is read after the negative answer has been
        // handled.
        Server.await(() -> !dialog.isShowing());
        assertTrue(settings.notifSwitch.isChecked());
    }

    @Test
    public void loggingOutAndLeavingBeforeTheReplyStillSignsOut() {
        // A separate tabs activity is built from the login's intent through a controller, so the
        // test can take its lifecycle through to destroy.
        ActivityController<MainActivityStudentsTabs> leaving = Robolectric.buildActivity(MainActivityStudentsTabs.class,
                StudentSession.login("student", "student123").getIntent()).setup();
        StudentSettingsFragment settings = (StudentSettingsFragment) tab(leaving.get(), MainActivityStudentsTabs.SETTINGS);
        settings.rootLogout.performClick();
        // Idling lets the logout dialog show before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the dialog's click is the next message; the reply comes after the screen has gone
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The screen is destroyed before the server's reply is handled.
        leaving.pause().stop().destroy();
        // The login screen's start is still recorded on the destroyed activity's shadow, and that
        // is what the test checks.
        Server.await(() -> shadowOf(leaving.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(leaving.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new UserSession(leaving.get()).hasKey("access_token"));
    }

    @Test
    public void aNotificationToggleThatFailsAfterTheUserLeftKeepsTheSetting() {
        ActivityController<MainActivityStudentsTabs> leaving = Robolectric.buildActivity(MainActivityStudentsTabs.class,
                StudentSession.login("student", "student123").getIntent()).setup();
        StudentSettingsFragment settings = (StudentSettingsFragment) tab(leaving.get(), MainActivityStudentsTabs.SETTINGS);
        // Stopping the server first makes the toggle request fail.
        Server.stop();
        settings.rootNotification.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the dialog's click is the next message; the reply comes after the screen has gone
        shadowOf(Looper.getMainLooper()).runOneTask();
        leaving.pause().stop().destroy();
        // No screen remains to wait on, so the test waits three seconds of wall clock for the
        // failed reply to be handled.
        long replied = System.currentTimeMillis() + 3000;
        Server.await(() -> System.currentTimeMillis() > replied);
        // The stored notification setting stays on after the failure.
        assertTrue(new UserSession(leaving.get()).isNotificationOn());
    }

    @Test
    public void parentsShortcutsOpenTheSchoolsFeedAndOnlineExams() {
        // These shortcuts are reached by their labels on the parent's home.
        Activity home = StudentSession.login("parent", "parent123");
        Server.await(() -> StudentSession.shows(home, "Online exams"));
        shows(Walks.tap(home, "Activities", SchoolActivities.class), "Science fair winners");
        shows(Walks.tap(home, "Online exams", OnlineExams.class), "Algebra quiz");
    }

    /** Taps the home card titled title and builds the screen it starts, which must be a screen. */
    private static Activity open(Activity home, int title, Class<? extends Activity> screen) {
        // Advances the clock a second first so the cards accept taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView cards = home.findViewById(R.id.mainitem_rv);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Scrolling to each row before reading it makes the list lay that row out;
            // findViewHolderForAdapterPosition returns null for rows not laid out.
            cards.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(i);
            // Matches the card's label against the title string resource through the CharSequence
            // the TextView returns.
            if (home.getString(title).contentEquals(((TextView) card.itemView.findViewById(R.id.icon_txt)).getText())) {
                card.itemView.findViewById(R.id.relative_root).performClick();
                Intent started = shadowOf(home).getNextStartedActivity();
                // The assertion message is the class that actually started, so a mismatch names
                // the wrong screen.
                assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().equals(screen.getName()));
                return Robolectric.buildActivity(screen, started).setup().get();
            }
        }
        // Reached only when no card's label matches the title.
        throw new AssertionError("no card " + home.getString(title));
    }

    /** Selects the home's tab at index and returns its page once the pager has made it. */
    private static androidx.fragment.app.Fragment tab(Activity home, int index) {
        ((TabLayout) home.findViewById(R.id.tabs_student)).getTabAt(index).select();
        // Two seconds on the clock let the pager create the page fragment before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pages are found by "f" plus the index, so index 3 gives "f3"; the result is null if the
        // page was not made.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    /**
     * Waits until the screen shows the text.
     */
    private static void shows(Activity screen, String text) {
        Server.await(() -> StudentSession.shows(screen, text));
    }
}
