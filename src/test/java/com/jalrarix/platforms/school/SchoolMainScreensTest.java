/*
 * Tests of the student main screen, the instructor main screen and the employee home. Each screen
 * is started from its bare intent on the session that StudentSession.store or login leaves stored.
 * Network content is awaited on the main looper through Server.await. Taps that open further
 * screens go through Walks, or through queued intents that Robolectric then builds. Other tests
 * cover the navigation drawer's toggle, a staff post with and without pictures, and downloads on a
 * staff post. The remaining tests cover the employee home's retry view without the server and its
 * logout flow.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.jalrarix.platforms.Instructor.Java.instactivities.MainInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** Nothing in the app opens these screens (nor the instructor main screen that holds the institute tab); they are started by their bare intent, as their code expects, on the session login stores. */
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
        // The student's name appears as soon as setup ends, with no need to wait on the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StudentSession.shows(main, "Sara Ahmad"));
        // The second page of the pager loads the notifications, so they are awaited rather than
        // asserted at once.
        main.viewPager.setCurrentItem(1);
        Server.await(() -> StudentSession.shows(main, "School news 12"));
    }

    @Test
    public void menuButtonOpensTheDrawerAndTappedAgainClosesIt() {
        StudentSession.store();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same button opens the drawer here and closes it on the second click.
        main.menuButton.performClick();
        settleDrawer(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.menuButton.performClick();
        settleDrawer(main);
        // isDrawerVisible fails even for a drawer that is still partly showing, which is stricter
        // than isDrawerOpen.
        assertFalse(main.drawerLayout.isDrawerVisible(Gravity.START));
    }

    /** Robolectric draws no frames, so the drawer's slide is finished by hand once its time has passed. */
    private static void settleDrawer(MainActivity main) {
        // Moves the clock a second on, past the drawer's slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Lets the drawer step its scroll to the end position for the elapsed time.
        main.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void instituteTabsLibraryCardOpensTheCourseLibrary() {
        // Instructor and staff screens need the teacher's session, which login gets from the
        // server.
        StudentSession.login("teacher", "teacher123");
        MainInstructor main = Robolectric.buildActivity(MainInstructor.class).setup().get();
        SectionsList library = Walks.tap(main, main.getString(R.string.class_room_file_title), SectionsList.class);
        Server.await(() -> StudentSession.shows(library, "Mathematics"));
        // The card opens SectionsList in its course library mode.
        assertTrue(library.isCourseLibrary);
    }

    @Test
    public void employeeHomeShowsTheStaffHomePageAndItsCardsOpenTheirScreens() {
        StudentSession.login("teacher", "teacher123");
        MainAllEmployee home = Robolectric.buildActivity(MainAllEmployee.class).setup().get();
        // The two texts come from different parts of the home page, so the wait lasts until both
        // have loaded.
        Server.await(() -> StudentSession.shows(home, "Notebook") && StudentSession.shows(home, "Staff meeting"));
        assertTrue(StudentSession.shows(home, "Mathematics, grades 7 and 8"));
        // The staff navigation list holds two entries.
        assertEquals(2, home.navAdapter.getItemCount());
        SectionsList sections = Walks.tap(home, "Notebook", SectionsList.class);
        Server.await(() -> StudentSession.shows(sections, "Mathematics"));
    }

    @Test
    public void aStaffPostWithoutPicturesOpensWithItsText() {
        StudentSession.login("teacher", "teacher123");
        MainAllEmployee home = Robolectric.buildActivity(MainAllEmployee.class).setup().get();
        Server.await(() -> StudentSession.shows(home, "Staff meeting"));
        // Lets delayed work that the list has posted run before its row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Walks.row(home, "Staff meeting").findViewById(R.id.root_card).performClick();
        NewsDesc post = Robolectric.buildActivity(NewsDesc.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(StudentSession.shows(post, "Thursday at 1 pm in the library"));
        // A post without pictures hides its picture flipper entirely.
        assertEquals(android.view.View.GONE, post.findViewById(R.id.vf).getVisibility());
    }

    @Test
    public void tappingFullscreenOnAPostWithoutItsPicturesListKeepsThePage() {
        // Built with no images extra at all, so the fullscreen tap has no picture list to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDesc.class)
                .putExtra("title", "Staff meeting").putExtra("body", "Thursday at 1 pm in the library");
        NewsDesc post = Robolectric.buildActivity(NewsDesc.class, intent).setup().get();
        post.findViewById(R.id.icon_max).performClick();
        // The post's own page stays visible rather than giving way to an empty fullscreen view.
        assertEquals(android.view.View.VISIBLE, post.findViewById(R.id.root_desc_new).getVisibility());
    }

    @Test
    public void leavingAStaffPostWithADownloadUnderwayUnregistersItsReceiver() {
        // Write permission lets the download start, so a receiver is registered before the post is
        // destroyed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDesc.class).putExtra("title", "Staff meeting")
                .putExtra("body", "Thursday at 1 pm in the library").putExtra("images", "[\"http://127.0.0.1:8765/files/meeting.png\"]");
        ActivityController<NewsDesc> post = Robolectric.buildActivity(NewsDesc.class, intent).setup();
        post.get().findViewById(R.id.download_image_text).performClick();
        post.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void employeeHomeWithoutTheServerShowsTryAgain() {
        StudentSession.login("teacher", "teacher123");
        // The server is stopped only after login, which itself needs the server to answer.
        Server.stop();
        MainAllEmployee home = Robolectric.buildActivity(MainAllEmployee.class).setup().get();
        // Child 1 of the flipper is the error page, and its retry button must actually be shown.
        Server.await(() -> home.viewFlipper.getDisplayedChild() == 1 && home.tryAgain.isShown());
    }

    @Test
    public void logoutFromTheEmployeeHomeClearsTheSessionAndOpensLogin() {
        StudentSession.login("teacher", "teacher123");
        MainAllEmployee home = Robolectric.buildActivity(MainAllEmployee.class).setup().get();
        // The logout entry asks for confirmation first, through an appcompat dialog.
        home.logoutNav.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login screen is started only after the logout has run, so the test waits for an
        // activity to be queued.
        Server.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The stored access token is gone once logout completes.
        assertFalse(home.sessionStore.hasKey("access_token"));
    }
}
