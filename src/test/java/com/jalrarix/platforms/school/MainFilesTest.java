/*
 * Checks the shared-files screen. Reached from the student's Library, it loads a first page of ten
 * files with names and full URLs; with the server stopped, it flips to the retry view. Setup
 * stores a student session in login.conf before each test.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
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
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class MainFilesTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        // The direct-launch test relies on this stored student session, because it skips login.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-student").putString("user_type", "S").putString("student_id", "101").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** The student's shared files, first page, from the library card's general files entry. */
    @Test
    public void listsTheFirstPageOfSharedFiles() {
        // Picasso's provider is registered for the screens on the Library path that load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SectionsList courses = Walks.tap(StudentSession.login("student", "student123"), "Library", SectionsList.class);
        // Waiting for a course row ensures the list has loaded before General files is tapped in
        // it.
        Server.await(() -> StudentSession.shows(courses, "Mathematics"));
        MainFiles screen = Walks.tap(courses, "General files", MainFiles.class);
        // Ten items make one page; the first item's name and URL are then checked.
        Server.await(() -> screen.fileAdapter.items.size() == 10);
        assertEquals("Handout 1", screen.fileAdapter.items.get(0).name);
        assertEquals("http://127.0.0.1:8765/classroom-files/handout-1.pdf", screen.fileAdapter.items.get(0).url);
    }

    @Test
    public void unreachableServerShowsTheRetryView() {
        // Stopping the server before launch makes the screen's first request fail.
        Server.stop();
        MainFiles screen = Robolectric.buildActivity(MainFiles.class, new Intent()).setup().get();
        // Child 1 of the flipper is the retry view.
        Server.await(() -> screen.viewFlipper.getDisplayedChild() == 1);
    }
}
