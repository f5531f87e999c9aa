/*
 * Builds the student schedule, exam schedule, notebook and grades screens straight from their
 * intents, with a student session stored and a stub server running. Each test waits for a seeded
 * text that appears only once the server's reply is bound, then checks tab counts and further
 * texts. Passing id 102 asks the schedule for a student outside the account; the server's refusal
 * is then expected in the flipper's error child. The last test stops the server and checks three
 * screens for the retry text.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;
import testsupport.StudentSession;

/** The student's schedule, exam schedule and notebook, opened as the home cards open them. */
@RunWith(RobolectricTestRunner.class)
public class StudentPlannerTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        StudentSession.store();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void scheduleShowsADayTabPerSchoolDay() {
        ScheduleStudent activity = Robolectric.buildActivity(ScheduleStudent.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, "Monday"));
        // Tabs are counted only after a day name shows, since they are built from the reply; this
        // seed gives two school days.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_studentschedule)).getTabCount());
        // Either teacher name is accepted, so the test holds whichever day's lessons the selected
        // tab shows.
        Server.await(() -> StudentSession.shows(activity, "Mona Khaled") || StudentSession.shows(activity, "Rami Odeh"));
    }

    @Test
    public void scheduleOfAnotherAccountsStudentShowsTheServerError() {
        // The id extra names student 102, who is not on this account, so the server refuses the
        // request.
        ScheduleStudent activity = Robolectric.buildActivity(ScheduleStudent.class, new Intent().putExtra("id", "102")).setup().get();
        ViewFlipper flipper = activity.findViewById(R.id.vf);
        // Child 2 of the flipper holds msg_error, which shows the server's message as sent.
        Server.await(() -> flipper.getDisplayedChild() == 2);
        assertEquals("This student is not on your account", ((TextView) activity.findViewById(R.id.msg_error)).getText().toString());
    }

    @Test
    public void examScheduleShowsThePeriodsExams() {
        ExamScheduleStudent activity = Robolectric.buildActivity(ExamScheduleStudent.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, "Midterm"));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab)).getTabCount());
        assertTrue(StudentSession.shows(activity, "2027-01-10"));
    }

    @Test
    public void notebookShowsTheLatestDaysNotesAndACalendarTab() {
        NoteBookStudent activity = Robolectric.buildActivity(NoteBookStudent.class).setup().get();
        Server.await(() -> StudentSession.shows(activity, "Read chapter 5"));
        // Three tabs are expected, the calendar tab among them.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_studentnote)).getTabCount());
        assertTrue(StudentSession.shows(activity, "Summarise it in ten lines."));
    }

    @Test
    public void examsGradesAndNotebookWithoutTheServerShowTheRetryView() {
        Server.stop();
        // Each screen is built after the server stopped. The loop variable is final for each pass,
        // so the lambda can capture it.
        for (Class<? extends Activity> screen : Arrays.asList(ExamScheduleStudent.class, StudentsResultGrades.class, NoteBookStudent.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            Server.await(() -> StudentSession.shows(activity, activity.getString(R.string.try_again)));
        }
    }
}
