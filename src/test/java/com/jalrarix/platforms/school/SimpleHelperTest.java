/*
 * Checks the help-page screen, opened either from the instructor classroom's info icon or from an
 * intent carrying the help-page flag, against a stub server started for each test. The help HTML
 * is read from the data the WebView last loaded with a base URL. The failure case stops the server
 * first and waits for the flipper's second child.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class SimpleHelperTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** The classroom's info icon opens the course library's help page. */
    @Test
    public void classroomInfoIconShowsTheCourseLibraryHelp() {
        SectionListInstructor classroom = Walks.tap(StudentSession.login("teacher", "teacher123"), "Classroom", SectionListInstructor.class);
        // One second of looper time runs posted setup work before the info icon is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        classroom.infoIcon.performClick();
        SimpleHelper help = Robolectric.buildActivity(SimpleHelper.class, shadowOf(classroom).getNextStartedActivity()).setup().get();
        // The page is loaded as data, not as a URL. getLastLoadDataWithBaseURL stays null until
        // that call happens, so the test waits on it.
        Server.await(() -> shadowOf(help.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(help.webView).getLastLoadDataWithBaseURL().data.contains("<h2>Course library</h2>"));
    }

    @Test
    public void withoutTheServerTheFailureViewShows() {
        Server.stop();
        SimpleHelper help = Robolectric.buildActivity(SimpleHelper.class,
                new Intent().putExtra("FLAG_GENERAL_HELP_PAGE", "FLAG_COURSE_LIBRARY")).setup().get();
        // Child 1 of the flipper is the failure view; isShown also needs the flipper itself
        // visible.
        Server.await(() -> help.viewFlipper.isShown() && help.viewFlipper.getDisplayedChild() == 1);
        assertTrue(StudentSession.shows(help, help.getString(R.string.bus_no_connection)));
    }
}
