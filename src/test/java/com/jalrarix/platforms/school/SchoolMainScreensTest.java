package com.jalrarix.platforms.school;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Server;
import testsupport.StudentSession;

/** Nothing in the app opens these two screens; they are started by their bare intent, as their code expects. */
@RunWith(RobolectricTestRunner.class)
public class SchoolMainScreensTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void mainScreenShowsTheStudentAndTheirNotifications() {
        StudentSession.store();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StudentSession.shows(main, "Sara Ahmad"));
        main.viewPager.setCurrentItem(1);
        Server.await(() -> StudentSession.shows(main, "School news 12"));
    }

    @Test
    public void employeeHomeShowsTheStaffMembersHomePage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-teacher").putString("token_instructor", "tok-teacher")
                .putString("user_type", "T").putString("institution_id", "1").commit();
        MainAllEmployee home = Robolectric.buildActivity(MainAllEmployee.class).setup().get();
        Server.await(() -> StudentSession.shows(home, "Mathematics, grades 7 and 8"));
    }
}
