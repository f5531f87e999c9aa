package app.dashboard2;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IntentExtrasUtil;
import app.owner.adapters.ResourceUtils;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import com.jalrarix.platforms.school.NotificationLogs;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.jalrarix.platforms.school.SupportActivity;

/**
 * Opens the screen that matches a card's type. Position and holder are captured at bind time, so a
 * click uses the index the row had when it was last bound.
 */
public class CardClickListener implements View.OnClickListener {
    public final DashboardAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    // Constructor to initialize with adapter, position, and holder
    public CardClickListener(DashboardAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Add a simple time check to prevent multiple quick clicks.
        long currentTime = SystemClock.elapsedRealtime();
        // Example: with the last accepted click at 5000 ms, a click at 5600 is dropped and one at
        // 6000 goes through.
        if ((currentTime - adapter.lastClickTime) < 1000) {
            return; // Skip if clicked too quickly
        }
        // Only accepted clicks move the window forward, so a run of rapid taps does not extend it.
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        // Runs 800 ms later on the thread that created the Handler, which is the UI thread during
        // a click. By then the holder may be bound to another row, and the check reads the item at
        // the captured position.
        new Handler().postDelayed(() -> {
            if (adapter.items.get(position).showBadge) {
                ((DashboardAdapter.CardViewHolder) holder).unseenDot.setVisibility(View.GONE);
                ((DashboardAdapter.CardViewHolder) holder).strokeView.setVisibility(View.GONE);
            }
        }, 800);
        // Branches are tried in order and the first match wins; an unmatched type only runs the
        // badge timer. type must be non-null. The first two branches compare with
        // equalsIgnoreCase; the rest use ResourceUtils.matchesStringResource.
        if (adapter.items.get(position).type.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdschedule))) {
            Intent intent = new Intent(adapter.context, ScheduleStudent.class);
            // Most screens receive the card title under the "title" extra.
            intent.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(intent);


        } else if (adapter.items.get(position).type.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdattendance))) {
            Intent intent = new Intent(adapter.context, StudentAttendance.class);
            intent.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(intent);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdpayments, adapter.items.get(position).type)) {
            Intent intent = new Intent(adapter.context, StudentsPayment.class);
            intent.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(intent);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdgrades, adapter.items.get(position).type)) {
            Intent intent = new Intent(adapter.context, StudentsResultGrades.class);
            intent.putExtra("title", adapter.items.get(position).title);

            adapter.activity.startActivity(intent);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdnotebook, adapter.items.get(position).type)) {
            Intent intent = new Intent(adapter.context, MaterialAssignemntCalendar.class);
            intent.putExtra("title", adapter.items.get(position).title);

            adapter.activity.startActivity(intent);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdactivity,adapter.items.get(position).type))
        {
            Intent intent = new Intent(adapter.context, SchoolActivities.class);
            intent.putExtra("title", adapter.items.get(position).title);

            adapter.activity.startActivity(intent);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdexamschedule,adapter.items.get(position).type))
        {
            Intent intent = new Intent(adapter.context, ExamScheduleStudent.class);
            intent.putExtra("title", adapter.items.get(position).title);

            adapter.activity.startActivity(intent);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_classroom, adapter.items.get(position).type)) {
            // Without classroom permission, a message is shown instead of opening the screen.
            if (adapter.permissionChecker.canOpenClassroom())
            {
                Intent intent = new Intent(adapter.context, SectionsList.class);
                intent.putExtra("title", adapter.items.get(position).title);
                // The same resource is passed twice: once with "from" and once with the resource's
                // own text as the last argument.
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, intent, "from");
                    String sectionIdValue = adapter.activity.getResources().getString(R.string.get_course_library_items);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, intent, sectionIdValue);
                adapter.activity.startActivity(intent);
            }
            else
            {
                adapter.snackbarHelper.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat),Boolean.TRUE,adapter.anchorView);

            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_classroom, adapter.items.get(position).type)) {
            Intent intent = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, intent, "from");
            String sectionIdValue = adapter.activity.getResources().getString(R.string.get_course_library_items);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, intent, sectionIdValue);
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_CHAT, adapter.items.get(position).type))
        {
            // Chat needs its own permission. The refusal message reuses the group-chat string.
            if (adapter.permissionChecker.canOpenChat()) {
                Intent intent = new Intent(adapter.context, MainChat.class);
                adapter.activity.startActivity(intent);
            }
            else {
                adapter.snackbarHelper.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat),Boolean.TRUE,adapter.anchorView);

            }

        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_trackinbus, adapter.items.get(position).type))
        {
            Intent intent = new Intent(adapter.context, MapsActivityDriver.class);
            intent.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(intent);

        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdgroupschat, adapter.items.get(position).type))
        {
            // Opens the same screen as classroom cards, but built from the CARD_classroom resource
            // and without a title extra.
            Intent intent = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, intent, "from");
            String sectionIdValue = adapter.activity.getResources().getString(R.string.CARD_classroom);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, intent, sectionIdValue);
            adapter.activity.startActivity(intent);
        }

        else if (ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_SUPPORT_EDUBATEAM ,adapter.items.get(position).type.trim()))
        {
            Intent intent = new Intent(adapter.context, SupportActivity.class);
            intent.putExtra("title", adapter.items.get(position).title);

            adapter.activity.startActivity(intent);

        }
        else if (ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdcourseexams ,adapter.items.get(position).type.trim()))
        {
            Intent intent = new Intent(adapter.context, OnlineExams.class);
            intent.putExtra("title", adapter.items.get(position).title);

            adapter.activity.startActivity(intent);

        }
        else if (ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_POSTS ,adapter.items.get(position).type.trim()))
        {
            Intent intent = new Intent(adapter.context, MainNotificationActivity.class);
            intent.putExtra("title", adapter.items.get(position).title);

            adapter.activity.startActivity(intent);

        }
        else if (ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_NOTIFICATION_LOG ,adapter.items.get(position).type.trim()))
        {
            // Opens without a transition animation and without a title extra.
            Intent i = new Intent(adapter.context, NotificationLogs.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            adapter.activity.startActivity(i);

        }
    }


}
