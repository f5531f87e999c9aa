/*
 * Drives the MainChat conversation screen under Robolectric against the SchoolServer from
 * Server.start, reaching it as a user would: logging in through StudentSession, then tapping a row
 * or card found by its text. The static helpers tap, find and tappable walk the view tree to
 * locate and click a view. The helpers conversation and message read the server's "chat" seed, so
 * tests can check what the app's calls changed there. setUp gives each test a fresh server and
 * tearDown stops it. Several tests stop it early to reach the screen's offline paths.
 */
package com.jalrarix.platforms.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import app.upload.UploadOptions;

import stubserver.ChatFunctions;
import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;

/** One conversation, opened from the teacher's messages tab or from the chat card of the student's and the parent's homes. */
@RunWith(RobolectricTestRunner.class)
public class MainChatTest {

    /**
     * Set anew by setUp before every test; tests read its seeded data after the app has called it.
     */
    private SchoolServer server;

    /** The stand-in, Picasso, and the language the splash screen stores on the first run (English chosen). */
    static SchoolServer start() throws Exception {
        SchoolServer server = Server.start();
        // Registers PicassoProvider so Picasso can obtain its context when the screens load
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Uses commit rather than apply so the preference is written synchronously, before any
        // screen built later in the test reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", 0).edit()
                .putString("lang_parameter_selected", "en").commit();
        return server;
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test gets its own server and the stored language.
        server = start();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that already stopped the server on their own.
        Server.stop();
    }

    /** Taps what shows text (or the clickable view around it) and builds the screen it starts. */
    static <T extends Activity> T tap(Activity from, String text, Class<T> screen) {
        // Waits until the text is on from's screen, so find does not return null and the click
        // below does not fail on a view that has not loaded yet.
        Server.await(() -> StudentSession.shows(from, text));
        find(from.getWindow().getDecorView(), text, true).performClick();
        // Pops the Intent that the click started; building screen from it runs the new activity
        // through create, start and resume as the app would.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view showing text; with clickable, the nearest view around it (or beside it in a row) that takes taps. */
    static View find(View view, String text, boolean clickable) {
        // A TextView matches only when its whole text equals text; a partial match is not enough.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Runs only when clickable is set, climbing one parent per pass and returning the
            // first thing tappable finds, which may be the ancestor itself or a sibling's
            // descendant inside it. For example, a title inside a row whose LinearLayout holds the
            // listener gives tappable(title) null, then the LinearLayout.
            for (View around = view; clickable; around = (View) around.getParent()) {
                View tappable = tappable(around);
                if (tappable != null) {
                    return tappable;
                }
            }
            return view;
        }
        // Children are searched in index order, so the first match in depth-first order wins when
        // several views show the same text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null tells the caller's loop to go on to the next sibling.
        return null;
    }

    /**
     * Returns the view itself if it has a click listener, else the first descendant with one in
     * depth-first order, or null. Because find calls it on each ancestor in turn, a listener on
     * any child of a row counts, not only one on the row.
     */
    static View tappable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for plain views, which
        // have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Finds the seeded conversation with this id. An unknown id fails the test with the id as its
     * message. Tests call it after the app's requests to see what the server stored.
     */
    static JsonObject conversation(SchoolServer server, String id) {
        for (JsonElement element : server.seed("chat").getAsJsonArray("conversations")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Logs in as the teacher, selects the tab at index 1 of the instructor home, and opens the
     * course conversation by tapping its row.
     */
    static MainChat teacherInScience() {
        Activity home = StudentSession.login("teacher", "teacher123");
        ((TabLayout) home.findViewById(R.id.tabs_instructor)).getTabAt(1).select();
        return tap(home, "Science - Section A", MainChat.class);
    }

    /** The school conversation from the home's chat card of the student or the parent. */
    static MainChat schoolChat(String user) {
        // The password is the user name followed by 123 for both accounts used here. The
        // conversation counts as open once the seeded welcome message shows.
        MainChat chat = tap(StudentSession.login(user, user + "123"), "Chat", MainChat.class);
        Server.await(() -> StudentSession.shows(chat, "Welcome to the school conversation"));
        return chat;
    }

    /**
     * Checks the adapter's loaded messages rather than the views, so it also sees messages
     * scrolled out of sight. Null entries are skipped, and a message matches only when its title
     * equals body exactly.
     */
    static boolean holds(MainChat chat, String body) {
        for (UploadOptions message : chat.chatAdapter.messages) {
            if (message != null && body.equals(message.title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void teacherOpensACourseConversationAndPagesBackThroughItsHistory() {
        MainChat chat = teacherInScience();
        Server.await(() -> StudentSession.shows(chat, "Science message 23"));
        // Message 13 is not among the messages loaded at first, so finding it later shows that
        // scrolling fetched an older page.
        assertFalse(holds(chat, "Science message 13"));
        // Position 0 is the oldest loaded message; reaching it is what asks the server for the
        // earlier page.
        chat.messagesView.scrollToPosition(0);
        Server.await(() -> holds(chat, "Science message 13"));
    }

    @Test
    public void aTextReachesTheOtherUsersOpenConversationLive() {
        // The parent's screen is opened first so it is already open when the student sends.
        MainChat parent = schoolChat("parent");
        MainChat student = schoolChat("student");
        // the parent's socket has joined the conversation's room (its join goes out on connecting)
        Server.await(() -> ChatFunctions.joined(server, "tok-parent"));
        student.messageInput.setText("See you tomorrow");
        student.sendView.performClick();
        Server.await(() -> StudentSession.shows(parent, "See you tomorrow"));
        // Waits until the student's last message carries the id 5027 from the server, so the
        // removal below acts on a message the server knows.
        Server.await(() -> student.chatAdapter.messages.get(student.chatAdapter.getItemCount() - 1).id.equals("5027"));

        // Removing it on the student's side must replace the text on the parent's open screen with
        // the removed notice.
        remove(student, "See you tomorrow");
        Server.await(() -> StudentSession.shows(parent, parent.getString(R.string.chat_message_is_removed)));
    }

    /** Long-presses the message and confirms its removal in the options sheet. */
    static void remove(MainChat chat, String text) {
        // Searches without climbing to a tappable parent, because the long press must land on the
        // message view itself. The two casts that follow rely on the options sheet and then the
        // confirm alert each being the latest dialog when used.
        find(chat.getWindow().getDecorView(), text, false).performLongClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.linear_bsheet_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aTextSentWithoutTheServerIsMarkedNotSent() {
        MainChat student = schoolChat("student");
        // The server stops after the conversation loaded, so it is the send that fails, not the
        // load.
        Server.stop();
        student.messageInput.setText("See you tomorrow");
        student.sendView.performClick();
        Server.await(() -> StudentSession.shows(student, student.getString(R.string.error_msg_poor_net)));
        // The failed message stays as the last list entry with priority 3.
        assertEquals(3, student.chatAdapter.messages.get(student.chatAdapter.getItemCount() - 1).priority);
    }

    @Test
    public void aSentTextIsAddedToTheListAsANewRow() {
        MainChat student = schoolChat("student");
        // A one-element array lets the anonymous observer add to a count that the test then reads.
        int[] inserted = {0};
        student.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        student.messageInput.setText("See you tomorrow");
        student.sendView.performClick();
        // Read right after the click, with no waiting, so the row must be inserted synchronously
        // as exactly one item. A notifyDataSetChanged refresh would not call onItemRangeInserted
        // and would leave the count at 0.
        assertEquals(1, inserted[0]);
    }

    /** The gallery's type for a picked image, and no media store to copy the compressed image into. */
    public static class Picked extends ContentProvider {
        /**
         * Registered below under two authorities; it serves no rows and accepts no writes.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI it serves reports image/png, whatever the path.
            return "image/png";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anImageSentReachesTheOtherWhoOpensItFullScreen() throws Exception {
        // The picked bytes come from the server's own seed, base64-encoded under files, so the
        // file sent is the one the server holds.
        byte[] png = Base64.getDecoder().decode(server.seed("chat").getAsJsonObject("files").get("photo.png").getAsString());
        Uri picked = Uri.parse("content://chat.picked/photo.png");
        // The shadow content resolver answers openInputStream for the picked URI; the supplier
        // makes a fresh stream on each call, so the file can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        // Registers Picked under the picked URI's authority so getType answers for it, and under
        // media so an insert into the media store gets null.
        Robolectric.setupContentProvider(Picked.class, "chat.picked");
        Robolectric.setupContentProvider(Picked.class, "media");
        // Grants the storage permissions up front so the screen does not stop to request them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainChat parent = schoolChat("parent");
        MainChat student = schoolChat("student");
        Server.await(() -> ChatFunctions.joined(server, "tok-parent"));
        // Opens the attachment choices. Tapping Photos starts a picker activity, and receiveResult
        // hands that activity's result back with the picked URI, as if a user chose it.
        student.actionBarView.attachmentView.performClick();
        find(student.getWindow().getDecorView(), "Photos", true).performClick();
        shadowOf(student).receiveResult(shadowOf(student).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        // Waits for the parent's last message to have category "2". The count is checked first, so
        // get never runs with index -1 on an empty list.
        Server.await(() -> parent.chatAdapter.getItemCount() > 0
                && "2".equals(parent.chatAdapter.messages.get(parent.chatAdapter.getItemCount() - 1).category));
        // Scrolls to the new row and idles the main looper so the RecyclerView lays it out.
        // findViewByPosition returns null for a row that is not laid out.
        parent.messagesView.scrollToPosition(parent.chatAdapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View image = parent.messagesView.getLayoutManager()
                .findViewByPosition(parent.chatAdapter.getItemCount() - 1).findViewById(R.id.message_body_image);
        image.performClick();
        // Tapping the image started ImageViewFull, built here from that intent.
        ImageViewFull full = Robolectric.buildActivity(ImageViewFull.class, shadowOf(parent).getNextStartedActivity()).setup().get();
        Server.await(() -> {
            // Each poll sleeps 100 ms on Robolectric's clock, which advances it so the full-size
            // load can finish and hide the loading holder.
            SystemClock.sleep(100);
            return full.loadHolder.getVisibility() == View.GONE;
        });
        // Checks the decoded drawable's width against 4, not merely that a drawable is present.
        assertEquals(4, full.photoView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void teacherRemovesAMessage() {
        MainChat chat = teacherInScience();
        Server.await(() -> StudentSession.shows(chat, "Science message 23"));
        remove(chat, "Science message 23");
        // The is_deleted key appearing on message 5023 in the seed shows the removal reached the
        // server before the screen's text is checked.
        Server.await(() -> message(server, "5023").has("is_deleted"));
        assertTrue(StudentSession.shows(chat, chat.getString(R.string.chat_message_is_removed)));
    }

    @Test
    public void teacherTurnsStudentVoiceMessagesOffFromTheSettingsSheet() {
        MainChat chat = teacherInScience();
        Server.await(() -> StudentSession.shows(chat, "Science message 23"));
        chat.settingsIcon.performClick();
        // Only voice is switched off. The later check on student_send_allowed makes sure saving
        // left the other setting as it was.
        chat.voiceSwitch.setChecked(false);
        chat.saveOptionsLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save is confirmed in an alert first; the server's course:21 conversation must then
        // hold student_send_voice as false.
        Server.await(() -> !conversation(server, "course:21").get("student_send_voice").getAsBoolean());
        assertTrue(conversation(server, "course:21").get("student_send_allowed").getAsBoolean());
    }

    @Test
    public void anotherUsersMessageCanOnlyBeCopied() {
        MainChat parent = schoolChat("parent");
        // The welcome message is from another user, so its options sheet must hide the remove row.
        find(parent.getWindow().getDecorView(), "Welcome to the school conversation", false).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_bsheet_remove).getVisibility());
        sheet.findViewById(R.id.linear_linear_bsheet_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) parent.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action puts the message's text as the first item of the primary clip.
        assertEquals("Welcome to the school conversation", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Like conversation, but over the seeded messages, matching on id; an unknown id fails the
     * test.
     */
    static JsonObject message(SchoolServer server, String id) {
        for (JsonElement element : server.seed("chat").getAsJsonArray("messages")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void withoutTheServerTheConversationShowsTheRetryView() {
        // Logs in while the server runs, then stops it, so only the conversation's own load fails.
        Activity home = StudentSession.login("student", "student123");
        Server.stop();
        MainChat chat = tap(home, "Chat", MainChat.class);
        // Expects child 1 of the view flipper to be displayed together with the retry text.
        Server.await(() -> chat.viewFlipper.getDisplayedChild() == 1 && chat.tryAgainText.getVisibility() == View.VISIBLE);
    }
}
