/*
 * Tests a student's assignment screen opened from the notebook calendar: uploading a picked file
 * through the upload service and submitting it, a delete the server refuses, and the retry view
 * when the server is down. setUp gives the first seeded notebook a due time of noon today, so it
 * is listed on today's calendar whenever the tests run. It also registers a document provider
 * under the authority "docs" that serves a small PDF, and maps the pdf extension. The stub
 * server's seed objects act as its live state: tests edit them to arrange server data and read
 * them back to check what the app sent.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceUploadGeneral;
import com.squareup.picasso.PicassoProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class AssignmentDetailsTest {

    /** The picked document, as a document provider serves it. */
    public static class Picked extends ContentProvider {

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // Ignores the uri and selection, so every query under the authority describes the same
            // file.
            cursor.addRow(new Object[]{"answers.pdf", PDF.length});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Sixteen ASCII bytes starting with the PDF header; they are shared with
     * EdubClassRoomMainTest, which registers the same stream.
     */
    static final byte[] PDF = "%PDF-1.4 answers".getBytes();

    private SchoolServer server;

    @Before
    public void setUp() throws IOException {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Noon in the system zone, as epoch seconds, keeps the due time well inside today's date,
        // so the calendar that opens on today lists this assignment.
        server.seed("classroom").getAsJsonArray("notebooks").get(0).getAsJsonObject().addProperty("due_date_timestamp",
                LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Picked.class, "docs");
        // The supplier builds a new stream on each open, so the file can be read more than once,
        // for example once for its type and once for its bytes.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://docs/answers"),
                () -> new ByteArrayInputStream(PDF));
        // Robolectric's MimeTypeMap starts with no mappings, so the pdf extension is added for any
        // lookup by extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** The student's notebook card opens the assignments calendar on today, which lists the assignment due today. */
    private MaterialAssignemntCalendar calendar() {
        MaterialAssignemntCalendar calendar = Walks.tap(StudentSession.login("student", "student123"), "Notebook", MaterialAssignemntCalendar.class);
        Server.await(() -> StudentSession.shows(calendar, "Fractions worksheet"));
        // Before anything is uploaded, the day's card should show the not-sent status.
        assertTrue(StudentSession.shows(calendar, calendar.getString(R.string.not_sent)));
        return calendar;
    }

    @Test
    public void studentUploadsAFileAndSubmits() {
        // Robolectric does not create services for bindService, so the service is created here and
        // its binder registered, and the screen's bind reaches this instance.
        ServiceController<ServiceUploadGeneral> service = Robolectric.buildService(ServiceUploadGeneral.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ServiceUploadGeneral.class), service.get().onBind(null));
        AssignmentDetails screen = Walks.tap(calendar(), "Fractions worksheet", AssignmentDetails.class);
        // Waits until the loading flipper is hidden and the allowed file types have arrived from
        // the server, since the attachment controls below depend on both.
        Server.await(() -> screen.mainFlipper.getVisibility() == View.GONE && screen.allowedFileTypes != null);
        assertEquals("Fractions worksheet", screen.assignmentTitle.getText().toString());
        assertEquals(View.VISIBLE, screen.attachmentButton.getVisibility());
        assertEquals(View.GONE, screen.sendAssignmentLayout.getVisibility());

        // Granted before the click so the attach action proceeds straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.addAttachmentButton.performClick();
        // Feeds the picker's result back with the provider's URI, as a document picker would
        // return it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/answers")));
        Intent upload;
        // Started-service intents without extras are skipped; the first one carrying extras is
        // taken as the upload request.
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (upload.getExtras() == null);
        // Runs the upload on the service created above, with flags 0 and start id 1.
        service.withIntent(upload).startCommand(0, 1);
        // Waits for exactly one attachment whose timestamp field reads "2"; the title check below
        // runs only after that.
        Server.await(() -> screen.attachmentAdapter.items.size() == 1
                && "2".equals(screen.attachmentAdapter.items.get(0).timestamp));
        assertEquals("answers.pdf", screen.attachmentAdapter.items.get(0).text);

        screen.sendAssignmentLayout.performClick();
        // isSubmitted turns true once the send has completed; the status text and the server's
        // record are read after that.
        Server.await(() -> screen.isSubmitted);
        assertEquals(screen.getString(R.string.sent_onTime), ((TextView) screen.findViewById(R.id.submission_status)).getText().toString());
        // The server records the submission under student id 101 in the first notebook, with the
        // uploaded file's title.
        JsonObject submission = server.seed("classroom").getAsJsonArray("notebooks").get(0).getAsJsonObject()
                .getAsJsonObject("submissions").getAsJsonObject("101");
        assertTrue(submission.get("is_submitted").getAsBoolean());
        assertEquals("answers.pdf", submission.getAsJsonArray("files").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void deletingAFileTheServerNoLongerHasRestoresTheDeleteIcon() {
        JsonObject submissions = server.seed("classroom").getAsJsonArray("notebooks").get(0).getAsJsonObject()
                .getAsJsonObject("submissions");
        // Seeds an unsubmitted submission for student 101 holding one file, so the screen opens
        // with that file listed and deletable.
        submissions.add("101", JsonParser.parseString("{\"is_submitted\": false, \"files\": [{\"id\": \"800\", \"title\": \"answers.pdf\","
                + " \"path\": \"http://127.0.0.1:8765/classroom-files/answers.pdf\", \"status\": \"1\"}]}"));
        AssignmentDetails screen = Walks.tap(calendar(), "Fractions worksheet", AssignmentDetails.class);
        Server.await(() -> StudentSession.shows(screen, "answers.pdf"));
        View row = Walks.row(screen, "answers.pdf");
        // The file is removed from the server after its row is shown, so the delete the user
        // confirms names a file the server no longer has.
        submissions.getAsJsonObject("101").getAsJsonArray("files").remove(0);

        row.findViewById(R.id.delete_file).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's refusal comes back as the toast text; the row must then show its delete
        // icon again, hide its progress and keep the item.
        Server.await(() -> "No such file".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_file).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progress_delete).getVisibility());
        assertEquals(1, screen.attachmentAdapter.items.size());
    }

    @Test
    public void unreachableServerShowsTheRetryView() {
        // The calendar is loaded while the server is up, so only the details screen's own request
        // fails.
        MaterialAssignemntCalendar calendar = calendar();
        Server.stop();
        AssignmentDetails screen = Walks.tap(calendar, "Fractions worksheet", AssignmentDetails.class);
        Server.await(() -> screen.tryAgainText.getVisibility() == View.VISIBLE);
        assertEquals(1, screen.mainFlipper.getDisplayedChild());
    }
}
