/*
 * Tests of the student's attendance, grades and payment screens, each built as the home cards open
 * it, with a stored student session and the local server running. Data is awaited on the main
 * looper until a known text appears. The checks then cover tab counts, row contents and the error
 * or retry views. Attendance takes an optional id extra for the student; the server refuses a
 * student who is not on the account, and the screen shows the server's message for that.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** Attendance, grades and payments, opened as the student's home cards open them. */
@RunWith(RobolectricTestRunner.class)
public class StudentRecordsTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        // Every screen here reads the stored session, so it is written before each test.
        StudentSession.store();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void attendanceShowsOneTabPerDayAndTheLatestDay() {
        // Without an id extra, the screen shows the stored account's own student.
        StudentAttendance activity = Robolectric.buildActivity(StudentAttendance.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_studentattendance);
        Server.await(() -> StudentSession.shows(activity, "English"));
        // The attendance data holds three days, one tab for each.
        assertEquals(3, tabs.getTabCount());
        // The latest day is the one on show once the data arrives.
        assertTrue(StudentSession.shows(activity, "2026-12-14"));
    }

    @Test
    public void anExcusedAbsenceShowsOnlyTheLeaveLabel() {
        StudentAttendance activity = Robolectric.buildActivity(StudentAttendance.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_studentattendance);
        Server.await(() -> StudentSession.shows(activity, "English"));
        // The tab whose custom view shows this date is selected; tabs without a custom view are
        // skipped.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getCustomView() != null && Walks.find(tabs.getTabAt(i).getCustomView(), "2026-12-13") != null) {
                tabs.getTabAt(i).select();
            }
        }
        // Selecting a tab loads that day's rows, so the Science row is awaited.
        Server.await(() -> StudentSession.shows(activity, "Science"));
        View science = Walks.row(activity, "Science");
        // An excused absence shows the leave label and hides the status icon.
        assertEquals(View.VISIBLE, science.findViewById(R.id.txt_permission).getVisibility());
        assertEquals(View.GONE, science.findViewById(R.id.image_status).getVisibility());
    }

    @Test
    public void attendanceOfAnotherAccountsStudentShowsTheServerError() {
        // Id 102 is not the stored account's student, so the server answers with an error.
        Intent intent = new Intent().putExtra("id", "102");
        StudentAttendance activity = Robolectric.buildActivity(StudentAttendance.class, intent).setup().get();
        ViewFlipper flipper = activity.findViewById(R.id.vf);
        // Child 2 of the flipper is the error page, which shows the server's own message.
        Server.await(() -> flipper.getDisplayedChild() == 2);
        assertEquals("This student is not on your account", ((TextView) activity.findViewById(R.id.msg_error)).getText().toString());
    }

    @Test
    public void gradesShowTheSelectedTermsCourses() {
        StudentsResultGrades activity = Robolectric.buildActivity(StudentsResultGrades.class).setup().get();
        // This score only shows once the grades have loaded.
        Server.await(() -> StudentSession.shows(activity, "30 / 40"));
        // The grades data has two terms, each with its own tab.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_studentresult)).getTabCount());
        assertTrue(StudentSession.shows(activity, "English"));
    }

    @Test
    public void paymentsShowTheSumsAndRows() {
        StudentsPayment activity = Robolectric.buildActivity(StudentsPayment.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, "Bus fees"));
        // The page shows both sums as plain numbers alongside the rows.
        assertTrue(StudentSession.shows(activity, "1500"));
        assertTrue(StudentSession.shows(activity, "300"));
    }

    @Test
    public void paymentsWithoutTheServerShowTheRetryView() {
        // The server is stopped before the screen is built, so its first request fails and the
        // retry view shows.
        Server.stop();
        StudentsPayment activity = Robolectric.buildActivity(StudentsPayment.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, activity.getString(R.string.try_again)));
    }
}
