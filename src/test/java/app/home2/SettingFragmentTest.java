/*
 * Drives the instructor home's settings tab under Robolectric against a stub server started for
 * each test. One test turns notifications off through the row's confirm dialog, then logs out.
 * Others check that the switch still opens a fresh dialog after an earlier one was cancelled,
 * answered No or answered Yes. Each test logs in as the teacher, selects tab 5 and waits until the
 * fragment has a view before it touches the binding. Server.await waits on conditions, because
 * replies arrive asynchronously.
 */
package app.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserSession;
import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;

/** The settings tab of the instructor's home: the notification toggle and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Set in setUp for each test and queried through userByToken to see what the settings screen
     * sent.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // Registered before any activity starts, so Picasso finds its provider when the home
        // screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void settingsTabTurnsNotificationsOffAndLogsOut() {
        Activity home = StudentSession.login("teacher", "teacher123");
        SettingFragment settings = openSettings(home);

        // The notification row asks for confirmation first. The positive button sends the change.
        settings.binding.rowFive.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the row moves the switch at once; the reply shows it again
        Server.await(() -> server.userByToken("tok-teacher").has("notifications_on") && settings.binding.notificationSwitch.getVisibility() == View.VISIBLE && !settings.binding.notificationSwitch.isChecked());
        // The server must have stored false, not merely received the key.
        assertFalse(server.userByToken("tok-teacher").get("notifications_on").getAsBoolean());

        // The logout row also confirms first. Afterwards the next started activity must be
        // LoginActivity and the access token must be gone.
        settings.binding.rowFour.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new UserSession(home).hasKey("access_token"));
    }

    @Test
    public void cancellingTheNotificationDialogLeavesTheSwitchWorking() {
        Activity home = StudentSession.login("teacher", "teacher123");
        SettingFragment settings = openSettings(home);

        // Cancelling the first dialog must not block the switch. A second click has to open a new,
        // showing dialog.
        settings.binding.notificationSwitch.performClick();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.cancel();
        Server.await(() -> !first.isShowing());
        settings.binding.notificationSwitch.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answeringTheNotificationDialogLeavesTheSwitchWorking() {
        Activity home = StudentSession.login("teacher", "teacher123");
        SettingFragment settings = openSettings(home);

        settings.binding.notificationSwitch.performClick();
        AlertDialog no = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both answers are covered in turn. After No and after Yes, the next click must still
        // produce a new dialog.
        no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Server.await(() -> !no.isShowing());
        settings.binding.notificationSwitch.performClick();
        AlertDialog yes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("no dialog after No", yes != no && yes.isShowing());
        yes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After Yes the switch is hidden while the request runs. Its reappearance marks the reply.
        Server.await(() -> settings.binding.notificationSwitch.getVisibility() == View.VISIBLE);
        settings.binding.notificationSwitch.performClick();
        assertTrue("no dialog after Yes", ShadowDialog.getLatestDialog() != yes && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answeringNoOnTheNotificationRowKeepsTheSwitchOn() {
        Activity home = StudentSession.login("teacher", "teacher123");
        SettingFragment settings = openSettings(home);

        // Answering No must leave the switch checked, so this relies on the teacher starting with
        // notifications on.
        settings.binding.rowFive.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Server.await(() -> !dialog.isShowing());
        assertTrue(settings.binding.notificationSwitch.isChecked());
    }

    /** Selects the home's settings tab and returns its fragment once shown. */
    private static SettingFragment openSettings(Activity home) {
        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(5).select();
        Server.await(() -> settings(home) != null);
        return settings(home);
    }

    private static SettingFragment settings(Activity home) {
        // Only a SettingFragment with a view counts. Until it has one this returns null, which
        // openSettings waits out.
        for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingFragment && fragment.getView() != null) {
                return (SettingFragment) fragment;
            }
        }
        return null;
    }
}
