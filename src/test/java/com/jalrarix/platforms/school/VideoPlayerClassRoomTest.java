/*
 * Walks as a logged-in student from the home's Library card down through a course and a folder to
 * a video. At each level it waits for the stub server's listing before tapping the next title.
 * Each Walks.tap returns the screen that tap started, so the chain of screens follows the path a
 * student takes.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.squareup.picasso.PicassoProvider;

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
public class VideoPlayerClassRoomTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** A video in a course folder plays with its title and description. */
    @Test
    public void studentPlaysAFolderVideo() {
        SectionsList courses = Walks.tap(StudentSession.login("student", "student123"), "Library", SectionsList.class);
        Server.await(() -> StudentSession.shows(courses, "Mathematics"));
        // The same EdubClassRoomMain screen serves the course level and the folder level; each tap
        // opens another instance.
        EdubClassRoomMain library = Walks.tap(courses, "Mathematics", EdubClassRoomMain.class);
        Server.await(() -> StudentSession.shows(library, "Week 1"));
        EdubClassRoomMain folder = Walks.tap(library, "Week 1", EdubClassRoomMain.class);
        Server.await(() -> StudentSession.shows(folder, "Fractions lesson"));
        VideoPlayerClassRoom player = Walks.tap(folder, "Fractions lesson", VideoPlayerClassRoom.class);
        // Title and description show as soon as the player is built, so no await is needed here.
        assertTrue(StudentSession.shows(player, "Adding fractions step by step"));
        // The video URI is checked through the VideoView shadow, which records it without playing
        // anything.
        assertEquals("http://127.0.0.1:8765/classroom-files/fractions.mp4", shadowOf(player.videoView).getVideoURIString());
    }
}
