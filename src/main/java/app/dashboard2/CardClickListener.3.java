package app.dashboard2;

import static app.adapters.IntentExtrasUtil.putStringResourceExtra;
import static app.owner.adapters.ResourceUtils.matchesStringResource;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.models.CardItem2;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.jalrarix.platforms.school.SupportActivity;

/**
 * Handles a card tap. position and holder are fixed at bind time, while the item is read from
 * adapter.items when the tap happens. Dispatch depends on type, compared case-insensitively: "1"
 * opens a screen chosen by cardKey, "2" asks before dialing, "3" opens a map, "4" opens url. Any
 * other type does nothing beyond the delayed task.
 */
public class CardClickListener implements View.OnClickListener{

    public final DashboardAdapter3 adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public CardClickListener(DashboardAdapter3 adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Taps less than 1000 ms after the last accepted tap on any card are dropped, and dropped
        // taps do not reset the timer. For example, after a tap accepted at 5000 ms, a tap at 5800
        // is ignored and one at 6000 is accepted. elapsedRealtime is monotonic, so wall-clock
        // changes do not affect this.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        // Runs the clear unseen task in 800 milliseconds
        new Handler().postDelayed(new ClearUnseenTask(CardClickListener.this), 800);

        // Type: 1
        if (adapter.items.get(position).type.equalsIgnoreCase("1")) {

            // Keys are matched against string resources in the order below, and the first match
            // wins. A key that matches none opens nothing.
            if (adapter.items.get(position).cardKey.equalsIgnoreCase(adapter.activity.getString
                    (R.string.CARD_stdschedule))) {

                Intent i = new Intent(adapter.context, ScheduleStudent.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (adapter.items.get(position).cardKey.equalsIgnoreCase(adapter.activity.getString
                    (R.string.CARD_stdattendance))) {

                Intent i = new Intent(adapter.context, StudentAttendance.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource(adapter.activity, R.string.CARD_stdpayments, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, StudentsPayment.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource(adapter.activity, R.string.CARD_stdgrades, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, StudentsResultGrades.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource
                    (adapter.activity, R.string.CARD_stdnotebook, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, MaterialAssignemntCalendar.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource
                    (adapter.activity, R.string.CARD_stdactivity, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, SchoolActivities.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource
                    (adapter.activity, R.string.CARD_stdexamschedule, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, ExamScheduleStudent.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource
                    (adapter.activity, R.string.CARD_classroom, adapter.items.get(position).cardKey)) {

                // Without the permission, the screen is not opened and a message is shown through
                // snackbarMessages at anchorView instead.
                if (adapter.permissions.canOpenClassroom()) {

                    Intent i = new Intent(adapter.context, SectionsList.class);
                    i.putExtra("title", adapter.items.get(position).title);
                    putStringResourceExtra(adapter.activity, R.string.get_course_library_items,
                            i, "from");
                    String translation = adapter.activity.getResources().
                            getString(R.string.get_course_library_items);
                    putStringResourceExtra(adapter.activity, R.string.get_course_library_items,
                            i, translation);
                    adapter.activity.startActivity(i);
                } else {
                    adapter.snackbarMessages.showMessage(adapter.activity.getResources().getString
                            (R.string.no_permission_group_chat), true, adapter.anchorView);
                }
            } else if (matchesStringResource
                    (adapter.activity, R.string.CARD_classroom, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, SectionsList.class);
                putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, "from");
                String translation = adapter.activity.getResources().
                        getString(R.string.get_course_library_items);
                putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, translation);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource (adapter.activity, R.string.CARD_CHAT, adapter.items.get(position).cardKey)) {

                if (adapter.permissions.canOpenChat()) {

                    Intent i = new Intent(adapter.context, MainChat.class);
                    adapter.activity.startActivity(i);
                } else {
                    adapter.snackbarMessages.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat), true, adapter.anchorView);
                }
            } else if (matchesStringResource(adapter.activity, R.string.CARD_trackinbus, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, MapsActivityDriver.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource(adapter.activity, R.string.CARD_stdgroupschat, adapter.items.get(position).cardKey)) {

                Intent i = new Intent(adapter.context, SectionsList.class);
                putStringResourceExtra(adapter.activity, R.string.CARD_classroom, i, "from");
                String translation = adapter.activity.getResources().getString(R.string.CARD_classroom);
                putStringResourceExtra(adapter.activity, R.string.CARD_classroom, i, translation);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource
                    (adapter.activity, R.string.CARD_SUPPORT_EDUBATEAM, adapter.items.get(position).cardKey.trim())) {

                Intent i = new Intent(adapter.context, SupportActivity.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource(adapter.activity, R.string.CARD_stdcourseexams, adapter.items.get(position).cardKey.trim())) {

                Intent i = new Intent(adapter.context, OnlineExams.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource(adapter.activity, R.string.CARD_POSTS, adapter.items.get(position).cardKey.trim())) {

                Intent i = new Intent(adapter.context, MainNotificationActivity.class);
                i.putExtra("title", adapter.items.get(position).title);
                adapter.activity.startActivity(i);
            } else if (matchesStringResource(adapter.activity, R.string.gnrl_inst_conversation, adapter.items.get(position).cardKey.trim())) {

                Intent i = new Intent(adapter.activity.getApplicationContext(), MainChat.class);
                adapter.activity.startActivity(i);
            }
        }

        // Type: 2
        else if (adapter.items.get(position).type.equalsIgnoreCase("2")) {
            // A null phone makes the tap do nothing. Otherwise the call waits for the user to
            // confirm in the dialog.
            if (!(adapter.items.get(position).phone == null)) {

                final CardItem2 item = adapter.items.get(position);
                String msg = "";
                // In this branch type is always "2", so msg is always the call prompt.
                if (item.type.equalsIgnoreCase("2")) {

                    msg = adapter.activity.getResources().getString(R.string.make_call_msg);
                } else if (item.type.equalsIgnoreCase("3")) {
                } else if (item.type.equalsIgnoreCase("4")) {
                }

                new AlertDialog.Builder(adapter.activity)
                        .setMessage(msg)
                        .setPositiveButton
                                (adapter.activity.getResources().getString
                                                        (R.string.call_btn_msg),
                                        new CallMapDialogListener(adapter, item))
                        .setNegativeButton
                                (adapter.activity.getResources().getString
                                                (R.string.confirmation_no),
                                        new DialogDismissListener(adapter)).show();
            }
        }

        // Type: 3
        else if (adapter.items.get(position).type.equalsIgnoreCase("3")) {
            // If the intent cannot be started, for example because no app handles it, the
            // exception is caught and the tap has no further effect.
            try {
                // Both coordinates must be non-null. They are inserted as text, so latitude 31.95
                // and longitude 35.91 give "...q=loc:31.95,35.91".
                if (!(adapter.items.get(position).latitude == null || adapter.items.get(position).longitude == null)) {

                    String uri = "http://maps.google.com/maps?q=loc:" +
                            adapter.items.get(position).latitude + "," +
                            adapter.items.get(position).longitude;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    adapter.activity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }

        // Type: 4
        else if (adapter.items.get(position).type.equalsIgnoreCase("4")) {
            // A null url is skipped. A start failure, such as no app for the URI, is caught in the
            // same way as for type "3".
            try {
                if (!(adapter.items.get(position).url == null)) {

                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.get(position).url));
                    adapter.activity.startActivity(viewIntent);
                }
            } catch (Exception e) {
            }
        }

    }
}
