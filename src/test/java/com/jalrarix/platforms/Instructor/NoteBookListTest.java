/*
 * Covers the notebook card's path from the home to a section's assignments and then to an
 * assignment's submissions, and adding or editing an assignment. Tests that need an existing
 * assignment first change the stub's classroom seed before logging in, so the app reads the
 * changed data. They make the first notebook due at noon today, and one test also adds a submitted
 * file for student 101. mathematicsNotebook does the shared walk and returns the section's
 * assignment list.
 */
package com.jalrarix.platforms.Instructor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalrarix.platforms.R;
import com.google.gson.JsonParser;
import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookList;
import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookResultList;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.squareup.picasso.PicassoProvider;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The instructor's notebook card: a section's assignments, and an assignment's submissions. */
@RunWith(RobolectricTestRunner.class)
public class NoteBookListTest {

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

    /** The home's notebook card after login, and the Mathematics section's assignments. */
    private static NoteBookList mathematicsNotebook() {
        // Logs in afresh on each call, so it must run after any seed changes the test makes.
        Activity home = StudentSession.login("teacher", "teacher123");
        Server.await(() -> StudentSession.shows(home, "Notebook"));
        SectionsList sections = Walks.tap(home, "Notebook", SectionsList.class);
        Server.await(() -> StudentSession.shows(sections, "Mathematics"));
        return Walks.tap(sections, "Mathematics", NoteBookList.class);
    }

    @Test
    public void aStudentsSubmissionShowsInTheAssignmentsResults() {
        JsonObject notebook = server.seed("classroom").getAsJsonArray("notebooks").get(0).getAsJsonObject();
        // Noon today in the system zone, converted to epoch seconds, so the assignment is due on
        // the current day whenever the test runs.
        notebook.addProperty("due_date_timestamp", LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        // Submissions are keyed by student id. This entry marks student 101 as submitted with one
        // file, so the results screen has a submitting student to list.
        notebook.getAsJsonObject("submissions").add("101",
                JsonParser.parseString("{\"is_submitted\": true, \"submitted_at\": 1797000000, \"files\": [{\"id\": \"900\","
                        + " \"title\": \"answers.pdf\", \"path\": \"http://127.0.0.1:8765/classroom-files/answers.pdf\", \"status\": \"1\"}]}"));
        NoteBookList assignments = mathematicsNotebook();
        Server.await(() -> StudentSession.shows(assignments, "Fractions worksheet"));
        NoteBookResultList results = Walks.tap(assignments, "Fractions worksheet", NoteBookResultList.class);
        Server.await(() -> StudentSession.shows(results, "Sara Ahmad"));
    }

    @Test
    public void anAssignmentAddedFromTheListShowsOnItsDueDay() {
        NoteBookList assignments = mathematicsNotebook();
        // The create frame starts the send screen, which is built from the recorded intent.
        assignments.createFrame.performClick();
        SendNotfAssign send = Robolectric.buildActivity(SendNotfAssign.class, Shadows.shadowOf(assignments).getNextStartedActivity()).setup().get();
        send.titleEdit.setText("Chapter 3 questions");
        send.bodyEdit.setText("Answer all of them.");
        // The due date is entered as text in year-month-day form.
        send.dateEdit.setText("2026-12-20");
        send.sendButton.performClick();
        // The list screen is still alive, so the new title showing there proves the list reloaded
        // after the send.
        Server.await(() -> StudentSession.shows(assignments, "Chapter 3 questions"));
    }

    @Test
    public void anAssignmentEditedFromItsMenuIsKeptAndListed() {
        JsonObject notebook = server.seed("classroom").getAsJsonArray("notebooks").get(0).getAsJsonObject();
        notebook.addProperty("due_date_timestamp", LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        NoteBookList assignments = mathematicsNotebook();
        Server.await(() -> StudentSession.shows(assignments, "Fractions worksheet"));
        // Opens the row's options menu. The adapter keeps its popup, which lets the test fire the
        // edit item directly.
        Walks.row(assignments, "Fractions worksheet").findViewById(R.id.setting_options).performClick();
        assignments.assignmentAdapter.popupMenu.getMenu().performIdentifierAction(R.id.edit_option, 0);
        SendNotfAssign edit = Robolectric.buildActivity(SendNotfAssign.class, Shadows.shadowOf(assignments).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Fractions worksheet, part 2");
        edit.sendButton.performClick();
        Server.await(() -> StudentSession.shows(assignments, "Fractions worksheet, part 2"));
        // notebook is the seed object itself, so the edit the server stored can be read from it.
        assertEquals("Fractions worksheet, part 2", notebook.get("title").getAsString());
    }
}
