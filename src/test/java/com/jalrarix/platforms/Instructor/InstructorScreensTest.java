/*
 * Reaches each instructor screen from the home that StudentSession.login opens for the teacher, or
 * builds a screen directly with the intent a card would send. It then checks what shows and what
 * the server keeps. setUp starts the server, logs in and waits for the Attendance card, so every
 * test begins on a loaded home. Helpers pick a date in the attendance screen's DatePickerDialog,
 * open the sections list as a given card, and scroll the classroom list in small steps so recycled
 * rows can be checked. Some tests edit the server's "instructor" seed first, register replacement
 * handlers, or stop the server to reach failure paths.
 */
package com.jalrarix.platforms.Instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.MainInstructor;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;
import com.jalrarix.platforms.school.LoginActivity;
import com.jalrarix.platforms.Instructor.Java.instactivities.MakeAttendance;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.school.NotificationList;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainQuickAction;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.owner.ScanQrCode;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The instructor's screens as the home that login opens reaches them. */
@RunWith(RobolectricTestRunner.class)
public class InstructorScreensTest {

    private SchoolServer server;
    /**
     * The logged-in home shared by the tests that start from one of its cards.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        home = StudentSession.login("teacher", "teacher123");
        // Waits for the Attendance card so no test starts before the home has loaded.
        Server.await(() -> StudentSession.shows(home, "Attendance"));
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Opens the date dialog from the date field, sets the date and confirms it. month is
     * zero-based, as DatePickerDialog.updateDate takes it, so 9 picks October and 11 picks
     * December.
     */
    private static void pickDate(MakeAttendance attendance, int year, int month, int day) {
        attendance.dateInput.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void attendanceIsTakenForASectionAndKept() {
        SectionsList sections = Walks.tap(home, "Attendance", SectionsList.class);
        Server.await(() -> StudentSession.shows(sections, "Mathematics"));
        MakeAttendance attendance = Walks.tap(sections, "Mathematics", MakeAttendance.class);
        pickDate(attendance, 2026, 9, 5);
        Server.await(() -> StudentSession.shows(attendance, "Sara Ahmad"));
        // Clicks the first btn_absent view in the screen, which belongs to the first student row,
        // before sending.
        attendance.findViewById(R.id.btn_absent).performClick();
        attendance.sendLayout.performClick();
        Server.await(() -> StudentSession.shows(attendance, attendance.getString(R.string.success_set_class_attendance)));
        // The first kept attendance record must have type "2".
        JsonObject kept = server.seed("instructor").getAsJsonArray("attendances").get(0).getAsJsonObject();
        assertEquals("2", kept.get("type").getAsString());
    }

    @Test
    public void aScannedCodeMarksTheStudentPresent() {
        SectionsList sections = Walks.tap(home, "Attendance", SectionsList.class);
        Server.await(() -> StudentSession.shows(sections, "Mathematics"));
        MakeAttendance attendance = Walks.tap(sections, "Mathematics", MakeAttendance.class);
        pickDate(attendance, 2026, 11, 14);
        Server.await(() -> StudentSession.shows(attendance, "Sara Ahmad"));
        // The toolbar image starts ScanQrCode, whose handleResult is called directly with the
        // scanned text instead of using a camera.
        attendance.toolbarImage.performClick();
        ScanQrCode scan = Robolectric.buildActivity(ScanQrCode.class, shadowOf(attendance).getNextStartedActivity()).setup().get();
        scan.handleResult("QR-STUDENT-101");
        Server.await(() -> StudentSession.shows(scan, "Sara Ahmad"));
        // Picking the same date again reloads the list, which must now hold exactly one student
        // with type "1".
        pickDate(attendance, 2026, 11, 14);
        Server.await(() -> attendance.students.size() == 1 && "1".equals(attendance.students.get(0).type));
    }

    @Test
    public void aNotificationSentToASectionShowsInTheSectionsList() {
        SectionsList sections = Walks.tap(home, "Send a notification", SectionsList.class);
        Server.await(() -> StudentSession.shows(sections, "Mathematics"));
        SendNotfAssign send = Walks.tap(sections, "Mathematics", SendNotfAssign.class);
        send.titleEdit.setText("Quiz on Sunday");
        send.bodyEdit.setText("Fractions, chapter 4");
        send.sendButton.performClick();
        Server.await(() -> StudentSession.shows(send, send.getString(R.string.success_send_notification)));
        // The toolbar image opens the notification list, whose first item must be the notification
        // just sent.
        send.toolbarImage.performClick();
        NotificationList list = Robolectric.buildActivity(NotificationList.class, shadowOf(send).getNextStartedActivity()).setup().get();
        Server.await(() -> list.adapter.getItemCount() > 0);
        assertEquals("Quiz on Sunday", list.adapter.items.get(0).title);
    }

    @Test
    public void scheduleShowsTheInstructorsLessons() {
        ScheduleInstructor schedule = Walks.tap(home, "Schedule", ScheduleInstructor.class);
        Server.await(() -> StudentSession.shows(schedule, "08:00"));
    }

    @Test
    public void payoutsShowWhatIsPaidAndDue() {
        InstructorPayment payouts = Walks.tap(home, "Payouts", InstructorPayment.class);
        Server.await(() -> StudentSession.shows(payouts, "November payout"));
        // The amount must also show, as text on the same screen.
        assertTrue(StudentSession.shows(payouts, "950"));
    }

    @Test
    public void classroomListsTheInstructorsCourses() {
        SectionListInstructor courses = Walks.tap(home, "Classroom", SectionListInstructor.class);
        Server.await(() -> StudentSession.shows(courses, "Science"));
    }

    @Test
    public void quickActionsOpenFromTheAddButton() {
        home.findViewById(R.id.fab).performClick();
        MainQuickAction actions = Robolectric.buildActivity(MainQuickAction.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Server.await(() -> StudentSession.shows(actions, "Take attendance"));
        // Selects index 2 of the sections spinner and idles the looper so the selection takes
        // effect. The Take attendance screen must then open for Science.
        actions.binding.spinnerSections.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MakeAttendance attendance = Walks.tap(actions, "Take attendance", MakeAttendance.class);
        assertEquals("Science", attendance.activityName.getText().toString());
    }

    @Test
    public void drawerHomeShowsTheHomePage() {
        InstructorMainActivity drawer = Robolectric.buildActivity(InstructorMainActivity.class).setup().get();
        Server.await(() -> StudentSession.shows(drawer, "Schedule") && StudentSession.shows(drawer, "Mona Khaled"));
    }

    @Test
    public void mainInstructorShowsTheInstructorAndItsTabs() {
        MainInstructor main = Robolectric.buildActivity(MainInstructor.class).setup().get();
        assertTrue(StudentSession.shows(main, "Mona Khaled"));
        // The tab count is read straight after setup, before any server reply is waited on.
        assertEquals(4, main.tabLayout.getTabCount());
        // Waits for the session to hold has_course_live_session before the timetable text is
        // checked.
        Server.await(() -> main.session.hasKey("has_course_live_session"));
        Server.await(() -> StudentSession.shows(main, "Staff timetable"));
    }

    @Test
    public void mainInstructorWithAStaleSessionGoesBackToLogin() {
        // Replaces the stored access token before MainInstructor is built, so its requests carry a
        // token the server does not accept. The screen must then start LoginActivity.
        home.getSharedPreferences("login.conf", 0).edit().putString("access_token", "tok-gone").commit();
        MainInstructor main = Robolectric.buildActivity(MainInstructor.class).setup().get();
        Server.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sectionsWithoutTheServerShowTheRetryView() {
        // Stopped before the list is built, so its load fails and the owner_try_again text shows.
        Server.stop();
        SectionsList sections = Walks.tap(home, "Attendance", SectionsList.class);
        Server.await(() -> StudentSession.shows(sections, sections.getString(R.string.owner_try_again)));
    }

    /** The sections list as a card with the given extra (its key and value) opens it. */
    private SectionsList sectionsAs(int card) {
        // Waits for the Mathematics row, so callers can read its views as soon as this returns.
        Intent intent = new Intent(home, SectionsList.class).putExtra(home.getString(card), home.getString(card));
        SectionsList sections = Robolectric.buildActivity(SectionsList.class, intent).setup().get();
        Server.await(() -> StudentSession.shows(sections, "Mathematics"));
        return sections;
    }

    @Test
    public void aCourseLibraryWithNoCoursesStillOffersTheGeneralFiles() {
        // An empty array for the course conversations leaves no course, yet the general files
        // entry must still be offered.
        server.register("get_parent_student_course_conversations", call -> new JsonArray());
        String library = home.getString(R.string.get_course_library_items);
        SectionsList sections = Robolectric.buildActivity(SectionsList.class,
                new Intent(home, SectionsList.class).putExtra(library, library)).setup().get();
        Server.await(() -> StudentSession.shows(sections, sections.getString(R.string.general_file_classroom)));
    }

    @Test
    public void aCourseWhoseImageIsEmptyIsListedWithoutAnIcon() {
        // An empty image string on the first course must hide the row's icon.
        server.seed("instructor").getAsJsonArray("courses").get(0).getAsJsonObject().addProperty("image", "");
        SectionsList sections = sectionsAs(R.string.CARD_classroom);
        assertEquals(View.GONE, Walks.row(sections, "Mathematics").findViewById(R.id.icon_image).getVisibility());
    }

    @Test
    public void aSendPermissionThatCannotBeSavedShowsItsOldStateAgain() {
        SectionsList sections = sectionsAs(R.string.CARD_instclassroom);
        // Stopped after the list loaded, so only saving the permission fails.
        Server.stop();
        SwitchCompat allowed = Walks.row(sections, "Mathematics").findViewById(R.id.switch_setting);
        // the finger's touch, then the tap: the row takes the change as the user's and asks
        allowed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        allowed.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The network error toast marks the failed save. Idling one second lets the screen put the
        // switch back.
        Server.await(() -> sections.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The switch is looked up again from the row, since the list may have rebound it, and must
        // be unchecked.
        assertFalse(((SwitchCompat) Walks.row(sections, "Mathematics").findViewById(R.id.switch_setting)).isChecked());
    }

    /**
     * The classroom list with thirty more courses after the instructor's two, scrolled to its end a
     * little at a time so rows that left are reused; every row shown on the way must pass the check.
     */
    private void scrollClassroom(java.util.function.BiConsumer<SectionListInstructor, View> check) {
        // Adds thirty deep copies of the second course titled Course 1 to Course 30, so the rows
        // differ only in title. deepCopy keeps each edit off the seeded original.
        JsonArray courses = server.seed("instructor").getAsJsonArray("courses");
        for (int i = 1; i <= 30; i++) {
            JsonObject course = courses.get(1).getAsJsonObject().deepCopy();
            course.addProperty("title", "Course " + i);
            courses.add(course);
        }
        SectionListInstructor list = Walks.tap(home, "Classroom", SectionListInstructor.class);
        Server.await(() -> StudentSession.shows(list, "Course 1"));
        // Sixty steps of 40 pixels scroll 2400 pixels in all, and every child on screen is checked
        // after each step.
        for (int step = 0; step < 60; step++) {
            list.recyclerView.scrollBy(0, 40);
            for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
                check.accept(list, list.recyclerView.getChildAt(i));
            }
        }
    }

    @Test
    public void rowsShownAfterACourseWithoutASectionShowTheirSection() {
        // Empties the first course's section title. Each shown row must either have no section
        // text or show its section view, so a hidden section view must not carry over to a reused
        // row.
        server.seed("instructor").getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonObject("section").addProperty("title", "");
        scrollClassroom((list, row) -> {
            TextView section = row.findViewById(R.id.course_section);
            assertTrue(section.getText().length() == 0 || section.getVisibility() == View.VISIBLE);
        });
    }

    @Test
    public void rowsShownAfterACourseWithAnImageShowNoPictureOfTheirOwn() {
        // Gives the first course an item_image URL on the local server port. A row whose item has
        // no imageUrl must show no picture of its own, either by hiding the icon or by leaving it
        // without a drawable.
        server.seed("instructor").getAsJsonArray("courses").get(0).getAsJsonObject().addProperty("item_image", "http://127.0.0.1:" + SchoolServer.PORT + "/chat-files/photo.png");
        scrollClassroom((list, row) -> {
            ImageView icon = row.findViewById(R.id.icon_image);
            assertTrue(list.adapter.items.get(list.recyclerView.getChildAdapterPosition(row)).imageUrl != null
                    || icon.getVisibility() != View.VISIBLE || icon.getDrawable() == null);
        });
    }
}
