/*
 * Opens the support screen against a stub server, with an instructor session written straight into
 * login.conf so no login request is made. One test checks the page title and the user's details.
 * The other starts with the server down, restarts it with the contact buttons turned off in its
 * settings seed, and taps retry. It then checks that tapping whatssap_via shows the no-permission
 * toast.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.jalrarix.platforms.R;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        // These are the keys an instructor login leaves; user_type T is expected to show as
        // Instructor below.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-teacher").putString("token_instructor", "tok-teacher")
                .putString("user_type", "T").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void showsTheSupportPageWithTheUsersDetails() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // whatssap_via turns visible only once the page is loaded, so the test uses it as the sign
        // that loading has finished.
        Server.await(() -> activity.whatssap_via.getVisibility() == View.VISIBLE);

        assertEquals("We are here to help", activity.titleSupportText.getText().toString());
        assertEquals("teacher", activity.userIdText.getText().toString());
        assertEquals("Instructor", activity.userTypeText.getText().toString());
    }

    @Test
    public void retryAfterTheServerWasDownLoadsThePageWithContactsOff() throws Exception {
        Server.stop();
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Server.await(() -> activity.tv_tryAgain.getVisibility() == View.VISIBLE);
        // Server.start returns the new server, and its seed is changed before the retry tap, so
        // the reloaded page sees the contact buttons disabled.
        Server.start().seed("settings").getAsJsonObject("support").addProperty("contact_buttons_enabled", false);
        activity.tv_tryAgain.performClick();
        Server.await(() -> activity.whatssap_via.getVisibility() == View.VISIBLE);
        activity.whatssap_via.performClick();
        // With the buttons disabled, the row still shows and is tappable, but the tap only raises
        // a toast.
        assertEquals(activity.getString(R.string.no_permission_group_chat), ShadowToast.getTextOfLatestToast());
    }
}
