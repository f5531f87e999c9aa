/*
 * Starts the splash screen with no server running and lets two seconds of looper time pass. It
 * then reads which activity the splash started. The first test, with empty preferences, expects
 * Arabic to be stored in two preference files and the intro to open. The second writes a finished
 * first visit and an instructor session beforehand, and expects the instructor tabs instead.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Intent launch() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Advances the main looper by two seconds, so work the splash posted with a delay runs and
        // queues its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunSetsArabicAndOpensTheIntro() {
        Intent next = launch();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // The same language code must land in both preference files; the empty default makes a
        // missing key fail.
        assertEquals("ar", app.getSharedPreferences("login.conf", Context.MODE_PRIVATE).getString("lang_parameter_selected", ""));
        assertEquals("ar", app.getSharedPreferences("languagepref.conf", Context.MODE_PRIVATE)
                .getString("Locale.Helper.Selected.Language", ""));
    }

    @Test
    public void laterRunOpensTheStoredSessionsHome() {
        // what LoginActivity stores for an instructor, after a first run
        Context app = RuntimeEnvironment.getApplication();
        // first_visit set to done skips the intro path, and user_type T with both tokens selects
        // the instructor home.
        app.getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("first_visit", "done").putString("token_instructor", "tok-teacher")
                .putString("access_token", "tok-teacher").putString("user_type", "T").commit();
        assertEquals(MainActivityInstructorTabs.class.getName(), launch().getComponent().getClassName());
    }
}
