/*
 * Opens the course-categories screen directly with "id_course" set to "21" in the intent, after a
 * student session has been stored. The test passes once the server's "Lessons" category appears on
 * the screen.
 */
package com.jalrarix.platforms.school;

import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;
import testsupport.StudentSession;

/** A course's library categories; nothing in the app opens this screen, so it starts from the intent its code reads. */
@RunWith(RobolectricTestRunner.class)
public class EdubaClassRoomCategoryTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Runs before the activity is built, so the screen starts with a stored session.
        StudentSession.store();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void showsTheCoursesCategories() {
        EdubaClassRoomCategory screen = Robolectric.buildActivity(EdubaClassRoomCategory.class,
                new Intent().putExtra("id_course", "21")).setup().get();
        Server.await(() -> StudentSession.shows(screen, "Lessons"));
    }
}
