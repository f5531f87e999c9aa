/*
 * Robolectric tests of the teacher's conversation list reached from the home screen. Long-pressing
 * a row opens a bottom sheet of switches, whose save is confirmed and written to the server.
 * Tapping a row opens the conversation. Stopping the server after login leads to the retry view.
 * Setup reuses MainChatTest.start and its tap and find helpers.
 */
package com.jalrarix.platforms.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrarix.platforms.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;

/** The teacher's conversations list, opened from the home's group chats shortcut. */
@RunWith(RobolectricTestRunner.class)
public class ChatSectionsTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = MainChatTest.start();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    private ChatSections open() {
        return MainChatTest.tap(StudentSession.login("teacher", "teacher123"), "Group chats", ChatSections.class);
    }

    @Test
    public void longPressOpensTheSwitchesAndSavingTurnsStudentMessagesOff() {
        ChatSections sections = open();
        Server.await(() -> StudentSession.shows(sections, "Science - Section A"));
        MainChatTest.find(sections.getWindow().getDecorView(), "Science - Section A", true).performLongClick();
        // Idling the main looper lets the bottom sheet finish settling before its state is
        // asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sections.bottomSheet.getState());
        assertEquals("Science", sections.courseTitle.getText().toString());

        // Only the chat switch is turned off, yet both stored permissions are asserted false
        // afterwards.
        sections.chatSwitch.setChecked(false);
        sections.saveOptions.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test takes the visible save text as the sign that the save went through before it
        // reads the server's record.
        Server.await(() -> sections.saveText.getVisibility() == android.view.View.VISIBLE);
        assertFalse(MainChatTest.conversation(server, "course:21").get("student_send_allowed").getAsBoolean());
        assertFalse(MainChatTest.conversation(server, "course:21").get("student_send_voice").getAsBoolean());
    }

    @Test
    public void rowOpensTheCourseConversationWhoseHeaderOpensThePicture() {
        MainChat chat = MainChatTest.tap(open(), "Science - Section A", MainChat.class);
        Server.await(() -> StudentSession.shows(chat, "Science message 23"));
        chat.profileLayout.performClick();
        // The header click only records a started intent; the test builds the profile activity
        // from that intent itself.
        ProfileDialogActivity dialog = Robolectric.buildActivity(ProfileDialogActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ImageView image = dialog.findViewById(R.id.profile_image);
        Server.await(() -> {
            SystemClock.sleep(100);
            // Each poll sleeps so the Robolectric clock advances and Picasso's delayed delivery
            // can run; 4 is the intrinsic width the test expects of the loaded drawable.
            return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 4;
        });
    }

    @Test
    public void withoutTheServerTheListShowsTheRetryView() {
        Activity home = StudentSession.login("teacher", "teacher123");
        // The server stops only after login, so the home loads but the conversations request
        // fails.
        Server.stop();
        ChatSections sections = MainChatTest.tap(home, "Group chats", ChatSections.class);
        Server.await(() -> sections.flipper.getDisplayedChild() == 1 && sections.tryAgain.getVisibility() == android.view.View.VISIBLE);
    }
}
