/*
 * Tests the classroom library screen under Robolectric, with the stub school server restarted for
 * each test. Students reach it from the Library card, instructors from the Classroom shortcut
 * through instructorsLibrary(), and both then open the Mathematics course. The tests walk into a
 * folder and play its video, create a folder and delete a file through the option and edit sheets,
 * and upload a picked file through a service bound by hand. They also check that retries reuse one
 * request queue and that leaving the screen unbinds the upload service. Changes are checked both
 * on screen and in the server's seeded classroom data.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceUpload;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The course library (classroom screen) as the student's library card and the instructor's classroom shortcut open it. */
@RunWith(RobolectricTestRunner.class)
public class EdubClassRoomMainTest {

    /**
     * Read to check the server's classroom seed after edits.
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
    public void studentOpensACourseFolderAndPlaysItsYoutubeVideo() {
        SectionsList courses = Walks.tap(StudentSession.login("student", "student123"), "Library", SectionsList.class);
        Server.await(() -> StudentSession.shows(courses, "Mathematics"));
        EdubClassRoomMain library = Walks.tap(courses, "Mathematics", EdubClassRoomMain.class);
        Server.await(() -> StudentSession.shows(library, "Syllabus"));
        // Students get no option icon, so they cannot add or remove items.
        assertFalse(library.optionIcon.isShown());

        EdubClassRoomMain folder = Walks.tap(library, "Week 1", EdubClassRoomMain.class);
        Server.await(() -> StudentSession.shows(folder, "Fractions video"));
        YoutubePlayerClassRoom player = Walks.tap(folder, "Fractions video", YoutubePlayerClassRoom.class);
        // The player loads the video's embed address into its web view, and the shadow records the
        // last loaded url.
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(player.playerView).getLastLoadedUrl());
    }

    /** The instructor's classroom shortcut, and the Mathematics course's library. */
    private static EdubClassRoomMain instructorsLibrary() {
        Activity home = StudentSession.login("teacher", "teacher123");
        Server.await(() -> StudentSession.shows(home, "Classroom"));
        SectionListInstructor courses = Walks.tap(home, "Classroom", SectionListInstructor.class);
        Server.await(() -> StudentSession.shows(courses, "Mathematics"));
        EdubClassRoomMain library = Walks.tap(courses, "Mathematics", EdubClassRoomMain.class);
        Server.await(() -> StudentSession.shows(library, "Syllabus"));
        return library;
    }

    @Test
    public void instructorAddsAFolderAndDeletesAFile() {
        EdubClassRoomMain library = instructorsLibrary();

        // The option icon opens the upload sheet, whose create-folder entry opens the name dialog.
        library.optionIcon.performClick();
        library.uploadSheet.findViewById(R.id.sheet_create_folder).performClick();
        ((EditText) library.uploadDialog.findViewById(R.id.edittext_name_option)).setText("Week 2");
        library.uploadDialog.findViewById(R.id.submit_button_classroom).performClick();
        Server.await(() -> StudentSession.shows(library, "Week 2"));

        // A long press on the row opens the edit sheet with its delete entry.
        Walks.row(library, "Syllabus").performLongClick();
        library.editSheet.findViewById(R.id.sheet_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves the screen first; the server's seed then confirms both changes.
        Server.await(() -> !StudentSession.shows(library, "Syllabus"));
        assertTrue(server.seed("classroom").getAsJsonObject("library").toString().contains("Week 2"));
        assertFalse(server.seed("classroom").getAsJsonObject("library").toString().contains("Syllabus"));
    }

    @Test
    public void instructorUploadsAPickedFileToTheLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        // The upload service is created by hand and its binder registered, so the screen's
        // bindService receives this instance.
        ServiceController<ServiceUpload> service = Robolectric.buildService(ServiceUpload.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceUpload.class), service.get().onBind(null));
        // Registers the shared picker provider under the docs authority, and the next line
        // supplies PDF bytes for the picked uri.
        Robolectric.setupContentProvider(AssignmentDetailsTest.Picked.class, "docs");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://docs/answers"),
                () -> new ByteArrayInputStream(AssignmentDetailsTest.PDF));
        EdubClassRoomMain library = instructorsLibrary();

        library.optionIcon.performClick();
        library.uploadSheet.findViewById(R.id.sheet_upload_file).performClick();
        // Answers the file picker that the screen started with the picked uri, as a real picker
        // would.
        shadowOf(library).receiveResult(shadowOf(library).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/answers")));
        ((EditText) library.uploadDialog.findViewById(R.id.edittext_name_option)).setText("Worked answers");
        library.uploadDialog.findViewById(R.id.submit_button_classroom).performClick();
        Intent upload;
        // Skips started-service intents without extras until the one carrying the upload's data;
        // if none has extras, getNextStartedService returns null and the loop throws.
        do {
            upload = shadowOf(app).getNextStartedService();
        } while (upload.getExtras() == null);
        // Runs the service's start command with that intent, so the upload reaches the stub
        // server.
        service.withIntent(upload).startCommand(0, 1);
        Server.await(() -> server.seed("classroom").getAsJsonObject("library").toString().contains("Worked answers"));
        Server.await(() -> StudentSession.shows(library, "Worked answers"));
    }

    @Test
    public void tryingAgainReusesOneRequestQueue() {
        SectionsList courses = Walks.tap(StudentSession.login("student", "student123"), "Library", SectionsList.class);
        Server.await(() -> StudentSession.shows(courses, "Mathematics"));
        EdubClassRoomMain library = Walks.tap(courses, "Mathematics", EdubClassRoomMain.class);
        Server.await(() -> StudentSession.shows(library, "Syllabus"));
        // Counts network dispatchers before the retries; the same count afterwards means no new
        // queue was made.
        long dispatchers = Server.networkDispatchers();
        for (int load = 0; load < 2; load++) {
            library.tryAgainText.performClick();
            // Each try again waits for the view flipper to be hidden before the next one.
            Server.await(() -> library.viewFlipper.getVisibility() == View.GONE);
        }
        assertEquals(dispatchers, Server.networkDispatchers());
    }

    @Test
    public void leavingTheClassroomUnbindsTheUploadService() {
        SectionsList courses = Walks.tap(StudentSession.login("student", "student123"), "Library", SectionsList.class);
        Server.await(() -> StudentSession.shows(courses, "Mathematics"));
        // Taps without building the screen, so the started intent can be built through a
        // controller that the test then destroys.
        Walks.tap(courses, "Mathematics");
        Server.await(() -> shadowOf(courses).peekNextStartedActivity() != null);
        ActivityController<EdubClassRoomMain> library =
                Robolectric.buildActivity(EdubClassRoomMain.class, shadowOf(courses).getNextStartedActivity()).setup();
        library.destroy();
        // Destroying must unbind the same connection object the screen bound with.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(library.get().uploadConnection));
    }
}
