/*
 * Reaches the settings screen the way a parent does. It logs in, waits for the parent home and its
 * password-permission key, and settles the looper. It then clicks the fourth drawer row and builds
 * SettingActivity from the intent that click queued. Tests drive the notification, language,
 * terms, privacy, logout and password rows, and confirm alert dialogs through confirm(). The
 * server handle from setUp lets a test change a user's stored properties before the screen loads
 * and read them back afterwards. The password test shows that the new password logs in and the old
 * one is then refused.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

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

/** Settings as the parent's drawer opens them: notifications, log-out, password. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Kept so tests can edit or read the parent user's record on the stub server by its token.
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

    /** The parent's home, then the settings row of its drawer. */
    private SettingActivity parentSettings() {
        Activity home = StudentSession.login("parent", "parent123");
        // Waiting for can_user_change_pass as well as the Attendance card makes sure the
        // permission is stored before the settings screen reads it.
        Server.await(() -> StudentSession.shows(home, "Attendance") && new UserSession(home).hasKey("can_user_change_pass"));
        // Runs delayed main-thread work before the drawer list is read.
        // findViewHolderForAdapterPosition returns null for a row that is not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView drawer = ((MainActivityParents) home).binding.navView.getHeaderView(0).findViewById(R.id.rv_navigation);
        drawer.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.root_item).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Presses the positive button of the most recent dialog, so it must follow directly after the
     * click that shows that dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void turnedOffNotificationsStayOff() {
        SettingActivity settings = parentSettings();
        settings.findViewById(R.id.root_notfication).performClick();
        confirm();
        // The switch must be both visible and unchecked, so the test moves on only once the
        // server's reply has been applied to it.
        Server.await(() -> settings.notfSwitch.getVisibility() == View.VISIBLE && !settings.notfSwitch.isChecked());
        assertFalse(server.userByToken("tok-parent").get("notifications_on").getAsBoolean());

        // A second SettingActivity, built with no intent, must still read the switch as off. This
        // shows the setting outlives the first instance.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(again.notfSwitch.isChecked());
    }

    @Test
    public void rowsOpenTheLanguageScreenAndTheTermsAndPrivacyPages() {
        SettingActivity settings = parentSettings();
        settings.findViewById(R.id.root_changelang).performClick();
        Intent language = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangeLanguage.class.getName(), language.getComponent().getClassName());
        // The language screen is told it came from student_settings even though a parent opened
        // it.
        assertEquals("student_settings", language.getStringExtra("from"));
        settings.findViewById(R.id.root_condition).performClick();
        // The terms and privacy rows start view intents whose data is the URL held in the matching
        // string resource.
        assertEquals(settings.getString(R.string.api_term_use), shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.root_privacy).performClick();
        assertEquals(settings.getString(R.string.api_privacy_policy), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        SettingActivity settings = parentSettings();
        settings.findViewById(R.id.root_logout).performClick();
        confirm();
        Server.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new UserSession(settings).hasKey("access_token"));
    }

    @Test
    public void parentWithoutThePermissionCannotChangeThePassword() {
        // Changed before parentSettings logs in, so the refusal rests on what the server reports
        // for this user.
        server.userByToken("tok-parent").addProperty("student_can_change_password", false);
        SettingActivity settings = parentSettings();
        settings.findViewById(R.id.root_pass).performClick();
        // No intent is queued; the row shows the no-permission message instead of opening the
        // password screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        Server.await(() -> StudentSession.shows(settings, settings.getString(R.string.no_permission_option)));
    }

    @Test
    public void newPasswordIsTheOneThatLogsIn() {
        SettingActivity settings = parentSettings();
        settings.findViewById(R.id.root_pass).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        ChangePasswordStudent change = Robolectric.buildActivity(ChangePasswordStudent.class, opened).setup().get();
        ((EditText) change.findViewById(R.id.edit_oldpass)).setText("parent123");
        ((EditText) change.findViewById(R.id.edit_newpass)).setText("fresh-pass");
        ((EditText) change.findViewById(R.id.edit_confirmpass)).setText("fresh-pass");
        change.findViewById(R.id.btn_changepass).performClick();
        Server.await(() -> StudentSession.shows(change, change.getString(R.string.success_pass_change)));

        // The new password must open the parent home. The old one is then tried through the real
        // login screen and must be refused.
        assertEquals(MainActivityParents.class, StudentSession.login("parent", "fresh-pass").getClass());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_stdid)).setText("parent");
        ((EditText) login.findViewById(R.id.edittext_stdpassword)).setText("parent123");
        login.findViewById(R.id.login_btn_root).performClick();
        // Awaited because the login request finishes after the click returns; the text is the
        // server's own error message.
        Server.await(() -> StudentSession.shows(login, "Wrong username or password"));
    }
}
