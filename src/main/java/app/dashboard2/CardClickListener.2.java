package app.dashboard2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IntentExtrasUtil;
import app.owner.adapters.ResourceUtils;

import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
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
 * Opens the screen for one tapped card. Position and holder are fixed at bind time. The item is
 * looked up by that position on each click, so the list must not have shifted since the bind.
 */
public class CardClickListener implements View.OnClickListener {

    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final DashboardAdapter2 adapter;

    public CardClickListener(DashboardAdapter2 adapter, int position, RecyclerView.ViewHolder holder) {
        this.position = position;
        this.holder = holder;
        this.adapter = adapter;
    }


    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot shrink or reverse the
        // gap.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        //mis-clicking prevention, using threshold of 1000 ms
        if (elapsedRealtime - adapter.lastClickTime < 1000){
            return;
        }
        // Only accepted taps move lastClickTime. Example: taps at 5000, 5600 and 6100 ms open at
        // 5000 and 6100 and drop 5600, because the dropped tap does not extend the window.
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        // The handler is bound to the looper of the thread that handles the click, so the runnable
        // runs there. The markers are hidden after 800 ms whichever branch runs, including
        // permission denials and keys that match no card.
        Handler handler = new Handler();
        handler.postDelayed(new HideDotRunnable(this), 800);

        // Branches are checked top to bottom and the first match wins. The first two compare
        // case-insensitively against the string resource. The key must be non-null, because every
        // branch calls a method on it. A key that matches nothing opens no screen.
        if (adapter.items.get(position).key.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdschedule))) {
            Intent i = new Intent(adapter.context, ScheduleStudent.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (adapter.items.get(position).key.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdattendance))) {
            Intent i = new Intent(adapter.context, StudentAttendance.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdpayments, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, StudentsPayment.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i); //Start Payments
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdgrades, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, StudentsResultGrades.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i); //Start grades
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdnotebook, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, MaterialAssignemntCalendar.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdactivity, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, SchoolActivities.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdexamschedule, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, ExamScheduleStudent.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_classroom, adapter.items.get(position).key)) {
            // Without group chat permission, a message anchored at anchorView is shown instead of
            // opening the list.
            if (adapter.permissions.hasGroupChatPermission()) {
                Intent i = new Intent(adapter.context, SectionsList.class);
                i.putExtra("title", adapter.items.get(position).title);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, "from");
                String value = adapter.activity.getResources().getString(R.string.get_course_library_items);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, value);
                adapter.activity.startActivity(i);
            } else {
                adapter.messenger.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat), true, adapter.anchorView);
            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_classroom, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, "from");
            String value = adapter.activity.getResources().getString(R.string.get_course_library_items);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, value);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_CHAT, adapter.items.get(position).key)) {
            // Chat opens only with chat permission; otherwise the same message is shown at
            // anchorView.
            if (adapter.permissions.hasChatPermission()) {
                Intent i = new Intent(adapter.context, MainChat.class);
                adapter.activity.startActivity(i); //Start group chats
            } else {
                adapter.messenger.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat), true, adapter.anchorView);
            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_trackinbus, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, MapsActivityDriver.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdgroupschat, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, i, "from");
            String value = adapter.activity.getResources().getString(R.string.CARD_classroom);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, i, value);
            adapter.activity.startActivity(i); //Start group chats

        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_SUPPORT_EDUBATEAM, adapter.items.get(position).key.trim())) { //student
            Intent i = new Intent(adapter.context, SupportActivity.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdcourseexams, adapter.items.get(position).key.trim())) { //student
            Intent i = new Intent(adapter.context, OnlineExams.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_POSTS, adapter.items.get(position).key.trim())) { //student
            Intent i = new Intent(adapter.context, MainNotificationActivity.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        }

        /*
         * Making Attendance from instructor dashboard
         */

        else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instattendance, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instattendance, i, "from");
            // Passed as the string "true", not as a boolean extra.
            i.putExtra("make_attendance", "true");
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instschedule, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, ScheduleInstructor.class);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instpayout, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, InstructorPayment.class);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instgrades, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instnotebook, i, "from");
            adapter.activity.startActivity(i); //Start grades
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instnotebook, adapter.items.get(position).key)) {
            // If the session has no can_send_assignment key, the card is allowed by default. Only
            // a stored value can deny it.
            Boolean permitted = true;
            if (adapter.permissions.hasKey("can_send_assignment")) {
                permitted = adapter.permissions.canSendAssignment();
            }
            if (permitted) {
                Intent i = new Intent(adapter.context, SectionsList.class);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instnotebook, i, "from");
                i.putExtra("assignment", "true");
                adapter.activity.startActivity(i);
            } else {
                adapter.messenger.showMessage(adapter.activity.getResources().getString(R.string.no_permission_option), true, adapter.container);
            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instsendnotf, adapter.items.get(position).key)) {
            // Same default as above: no can_send_notf key means the action is allowed.
            Boolean permission = true;
            if (adapter.permissions.hasKey("can_send_notf")) {
                permission = adapter.permissions.canSendNotification();
            }
            if (permission) {
                Intent i = new Intent(adapter.context, SectionsList.class);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instnotebook, i, "from");
                adapter.activity.startActivity(i);
            } else {
                adapter.messenger.showMessage(adapter.activity.getResources().getString(R.string.no_permission_option), true, adapter.container);
            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instclassroom, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, SectionListInstructor.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, "from");
            String value = adapter.activity.getResources().getString(R.string.get_course_library_items);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, value);
            adapter.activity.startActivity(i);

        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_INST_CHAT_GROUPS, adapter.items.get(position).key)) {
            // Group chat sections open only with group chat permission.
            if (adapter.permissions.hasGroupChatPermission()) {
                Intent i = new Intent(adapter.context, ChatSections.class);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instclassroom, i, "from");
                String value = adapter.activity.getResources().getString(R.string.CARD_instclassroom);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instclassroom, i, value);
                adapter.activity.startActivity(i); //Start group chats
            } else {
                adapter.messenger.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat), true, adapter.container);
            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_INST_ACTIVITY, adapter.items.get(position).key)) {
            Intent i = new Intent(adapter.context, SchoolActivities.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);

        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_POSTS, adapter.items.get(position).key)) { //instructor
            Intent i = new Intent(adapter.context, MainNotificationActivity.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);

        }


    }
}
