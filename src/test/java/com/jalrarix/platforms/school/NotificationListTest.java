/*
 * Checks the instructor's notification list for one section, opened with the section id and titles
 * the send screen passes. It loads ten notifications and shows the course title in its header.
 * Deleting the first row after confirming removes it from the list and leaves the seed entry with
 * status "3". With the server stopped, the screen shows its retry view.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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

import stubserver.SchoolServer;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // These tests have no login step, so the teacher token, user type T and institution id are
        // stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-teacher").putString("token_instructor", "tok-teacher")
                .putString("user_type", "T").putString("institution_id", "1").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** As the instructor's send screen opens it: a section's notifications. */
    private NotificationList open() {
        Intent intent = new Intent().putExtra("id_section", "11").putExtra("section_title", "Section A")
                .putExtra("course_title", "Science");
        return Robolectric.buildActivity(NotificationList.class, intent).setup().get();
    }

    @Test
    public void showsTheSectionsNotificationsAndDeletesOneAfterConfirming() {
        NotificationList list = open();
        Server.await(() -> list.adapter.getItemCount() == 10);
        // The header shows the course_title extra, not the section title.
        assertEquals("Science", ((TextView) list.findViewById(R.id.activity_name)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv_notf);
        // Robolectric lays nothing out by itself; measuring and laying out the RecyclerView gives
        // it a size, so row 0 gets a view holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Notice 12", ((TextView) row.findViewById(R.id.notf_title)).getText().toString());

        // The delete button only opens a confirmation; nothing changes until its positive button
        // is clicked.
        row.findViewById(R.id.delete_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nine rows remain, and the new first row is "Notice 11", the one after the deleted
        // "Notice 12".
        Server.await(() -> list.adapter.getItemCount() == 9);
        assertEquals("Notice 11", list.adapter.items.get(0).title);
        // The deleted entry, id 112, is looked up in the seed and its status must be "3".
        for (var item : server.seed("notifications").getAsJsonArray("section_notifications")) {
            if (item.getAsJsonObject().get("id").getAsString().equals("112")) {
                assertEquals("3", item.getAsJsonObject().get("status").getAsString());
            }
        }
    }

    @Test
    public void unreachableServerShowsTheRetryView() {
        Server.stop();
        NotificationList list = open();
        // The flipper must be visible and on child 1, the retry view.
        Server.await(() -> list.viewFlipper.getVisibility() == View.VISIBLE && list.viewFlipper.getDisplayedChild() == 1);
    }
}
