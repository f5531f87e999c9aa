/*
 * Handles taps on dashboard cards and opens the screen a card stands for. One class serves three
 * adapters: the constructor used decides which of adapter, adapter2 or adapter3 is set, and
 * onClick hands off to onInstructorCardClick or onShortcutClick for the latter two. Every path
 * first drops a tap that comes less than a second after the adapter's last accepted one, then
 * schedules an 800 ms task. It then matches the card's key against string resources and starts an
 * activity with Intent extras, some of them behind a permission check that shows a message on
 * denial. Shortcut rows can also show a call confirmation dialog, or open a map query or a web
 * address through ACTION_VIEW.
 */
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
import android.annotation.SuppressLint;
import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import android.app.AlertDialog;
import android.net.Uri;
import app.models.CardItem2;
import static app.adapters.IntentExtrasUtil.putStringResourceExtra;
import static app.owner.adapters.ResourceUtils.matchesStringResource;

public class CardClickListener implements View.OnClickListener {
    /**
     * Null whenever the DashboardAdapter2 or DashboardAdapter3 constructor was used, because those
     * delegate with a null here; only onClick's own student path dereferences it.
     */
    public final DashboardAdapter adapter;
    /** Set instead of adapter for a card of the instructor's grid (DashboardAdapter2) or of a shortcut row (DashboardAdapter3). */
    public DashboardAdapter2 adapter2;
    public DashboardAdapter3 adapter3;
    /**
     * Position captured when the listener is built (DashboardAdapter does so in onBindViewHolder);
     * it indexes items both at tap time and again in the delayed task, so it has to be valid for
     * the list at both moments.
     */
    public final int position;
    /**
     * On the student path the delayed task casts this to DashboardAdapter.CardViewHolder, so that
     * path needs a holder of that type.
     */
    public final RecyclerView.ViewHolder holder;

    // Constructor to initialize with adapter, position, and holder
    public CardClickListener(DashboardAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public CardClickListener(DashboardAdapter2 adapter, int position, RecyclerView.ViewHolder holder) {
        // The cast selects the first constructor, since a bare null would match all three
        // overloads and not compile; it also gives the final adapter field its single assignment
        // before adapter2 is set.
        this((DashboardAdapter) null, position, holder);
        this.adapter2 = adapter;
    }

    public CardClickListener(DashboardAdapter3 adapter, int position, RecyclerView.ViewHolder holder) {
        // Same delegation as above, leaving adapter null and setting only adapter3.
        this((DashboardAdapter) null, position, holder);
        this.adapter3 = adapter;
    }

    @Override
    public void onClick(View view) {
        // These two checks have to come before any use of adapter, which is null in both of these
        // cases.
        if (adapter2 != null) {
            onInstructorCardClick(view);
            return;
        }
        if (adapter3 != null) {
            onShortcutClick(view);
            return;
        }
        // Add a simple time check to prevent multiple quick clicks.
        long currentTime = SystemClock.elapsedRealtime();
        // Example: an accepted tap at 5000 ms stores 5000; a tap at 5600 gives 600 and is dropped,
        // while one at 6000 gives 1000 and passes because the test is strictly less than.
        if ((currentTime - adapter.lastClickTime) < 1000) {
            return; // Skip if clicked too quickly
        }
        // The time is stored on the adapter, not on this listener, so an accepted tap on one card
        // also blocks taps on every other card of the same grid for the next second.
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        // new Handler() binds to the current thread's Looper, which is the main thread inside a
        // click callback, so the lambda runs there 800 ms later.
        new Handler().postDelayed(() -> {
            // The item is read again when the task runs, through the stored position. Only the dot
            // and stroke views are hidden; the item's unseen flag is left unchanged, so
            // onBindViewHolder shows them again if the card is rebound while the flag is still
            // true.
            if (adapter.items.get(position).unseen) {
                ((DashboardAdapter.CardViewHolder) holder).unseenDot.setVisibility(View.GONE);
                ((DashboardAdapter.CardViewHolder) holder).strokeView.setVisibility(View.GONE);
            }
        }, 800);
        // Routing by type: the first matching branch wins, and a type matching none starts
        // nothing, though the delayed task still runs. The first two tests use equalsIgnoreCase on
        // the resource text and the rest use matchesStringResource; a null type throws here
        // because a method is called on it.
        if (adapter.items.get(position).type.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdschedule))) {
            Intent intent = new Intent(adapter.context, ScheduleStudent.class);
            // Most launches pass the card's title under "title"; the chat, group-chat and
            // notification-log launches below do not set it.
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
            // Classroom opens only if UserSession.canOpenClassroom allows it; otherwise the
            // no_permission_group_chat text goes to snackbarHelper with anchorView and no activity
            // is started.
            if (adapter.permissionChecker.canOpenClassroom())
            {
                Intent intent = new Intent(adapter.context, SectionsList.class);
                intent.putExtra("title", adapter.items.get(position).title);
                // The same resource is put twice, first under the key "from" and then under a key
                // equal to the resource's own text, which the next line reads.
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
            // Chat is gated by canOpenChat and, on denial, shows the same no_permission_group_chat
            // text as the classroom card.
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
            // Group chat also opens SectionsList, but with CARD_classroom in both extras instead
            // of get_course_library_items, and without a title.
            Intent intent = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, intent, "from");
            String sectionIdValue = adapter.activity.getResources().getString(R.string.CARD_classroom);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, intent, sectionIdValue);
            adapter.activity.startActivity(intent);
        }

        else if (ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_SUPPORT_EDUBATEAM ,adapter.items.get(position).type.trim()))
        {
            // This branch and the three after it trim the type before matching, so leading or
            // trailing spaces in the stored type do not stop these cards from matching.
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
            // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation for this launch, and
            // unlike most launches above no title extra is set.
            Intent i = new Intent(adapter.context, NotificationLogs.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            adapter.activity.startActivity(i);

        }
    }

    /** A card of the instructor's grid: opens the screen its key names. */
    @SuppressLint("ResourceType")
    public void onInstructorCardClick(View v) {
        // Same flow as onClick but against DashboardAdapter2, using its own lastClickTime,
        // permissions and messenger; the one-second debounce is again shared by all cards of that
        // adapter.
        final DashboardAdapter2 adapter = adapter2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        //mis-clicking prevention, using threshold of 1000 ms
        if (elapsedRealtime - adapter.lastClickTime < 1000){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        Handler handler = new Handler();
        // HideDotRunnable receives this listener and runs 800 ms later on the current thread's
        // Looper, the same delay as the lambda in onClick.
        handler.postDelayed(new HideDotRunnable(this), 800);

        // Student keys come first, in the same order as onClick, followed by the instructor keys;
        // the first match wins and a key matching none starts nothing.
        if (adapter.items.get(position).type.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdschedule))) {
            Intent i = new Intent(adapter.context, ScheduleStudent.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (adapter.items.get(position).type.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdattendance))) {
            Intent i = new Intent(adapter.context, StudentAttendance.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdpayments, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, StudentsPayment.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i); //Start Payments
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdgrades, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, StudentsResultGrades.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i); //Start grades
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdnotebook, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, MaterialAssignemntCalendar.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdactivity, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, SchoolActivities.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdexamschedule, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, ExamScheduleStudent.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_classroom, adapter.items.get(position).type)) {
            // Here classroom is gated by hasGroupChatPermission, and a denial is anchored to
            // anchorView, whereas the instructor-only denials further down anchor to container.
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
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_classroom, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, "from");
            String value = adapter.activity.getResources().getString(R.string.get_course_library_items);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, value);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_CHAT, adapter.items.get(position).type)) {
            // Chat uses hasChatPermission, a different check from the group-chat one used for
            // classroom above.
            if (adapter.permissions.hasChatPermission()) {
                Intent i = new Intent(adapter.context, MainChat.class);
                adapter.activity.startActivity(i); //Start group chats
            } else {
                adapter.messenger.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat), true, adapter.anchorView);
            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_trackinbus, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, MapsActivityDriver.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdgroupschat, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, i, "from");
            String value = adapter.activity.getResources().getString(R.string.CARD_classroom);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_classroom, i, value);
            adapter.activity.startActivity(i); //Start group chats

        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_SUPPORT_EDUBATEAM, adapter.items.get(position).type.trim())) { //student
            Intent i = new Intent(adapter.context, SupportActivity.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_stdcourseexams, adapter.items.get(position).type.trim())) { //student
            Intent i = new Intent(adapter.context, OnlineExams.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_POSTS, adapter.items.get(position).type.trim())) { //student
            Intent i = new Intent(adapter.context, MainNotificationActivity.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);
        }

        /*
         * Making Attendance from instructor dashboard
         */

        else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instattendance, adapter.items.get(position).type)) {
            // make_attendance is stored as the String "true", not a boolean, so it has to be read
            // with getStringExtra; getBooleanExtra would return its default value.
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instattendance, i, "from");
            i.putExtra("make_attendance", "true");
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instschedule, adapter.items.get(position).type)) {
            // Instructor schedule and payout start with no extras at all.
            Intent i = new Intent(adapter.context, ScheduleInstructor.class);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instpayout, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, InstructorPayment.class);
            adapter.activity.startActivity(i);
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instgrades, adapter.items.get(position).type)) {
            // Grades pass CARD_instnotebook as "from", the same value the notebook and
            // send-notification cards use; only the notebook launch adds the "assignment" extra,
            // also the String "true".
            Intent i = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instnotebook, i, "from");
            adapter.activity.startActivity(i); //Start grades
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instnotebook, adapter.items.get(position).type)) {
            // Allowed by default: canSendAssignment is consulted only when the permissions contain
            // the "can_send_assignment" key, so a missing key lets the notebook open.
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
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instsendnotf, adapter.items.get(position).type)) {
            // Same default-allow rule, keyed on "can_send_notf"; a denial shows
            // no_permission_option anchored to container.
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
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instclassroom, adapter.items.get(position).type)) {
            // Instructor classroom opens SectionListInstructor with no permission check, putting
            // get_course_library_items in the same two extras as the student classroom card.
            Intent i = new Intent(adapter.context, SectionListInstructor.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, "from");
            String value = adapter.activity.getResources().getString(R.string.get_course_library_items);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.get_course_library_items, i, value);
            adapter.activity.startActivity(i);

        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_INST_CHAT_GROUPS, adapter.items.get(position).type)) {
            // Group chats open ChatSections only under hasGroupChatPermission, with
            // CARD_instclassroom in both extras.
            if (adapter.permissions.hasGroupChatPermission()) {
                Intent i = new Intent(adapter.context, ChatSections.class);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instclassroom, i, "from");
                String value = adapter.activity.getResources().getString(R.string.CARD_instclassroom);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity, R.string.CARD_instclassroom, i, value);
                adapter.activity.startActivity(i); //Start group chats
            } else {
                adapter.messenger.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat), true, adapter.container);
            }
        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_INST_ACTIVITY, adapter.items.get(position).type)) {
            Intent i = new Intent(adapter.context, SchoolActivities.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);

        } else if (ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_POSTS, adapter.items.get(position).type)) { //instructor
            Intent i = new Intent(adapter.context, MainNotificationActivity.class);
            i.putExtra("title", adapter.items.get(position).title);
            adapter.activity.startActivity(i);

        }


        }

    /**
     * A shortcut row: type "1" opens a screen chosen by cardKey, "2" asks before dialing, "3"
     * opens a map, "4" opens url. Any other type does nothing beyond the delayed task.
     */
    public void onShortcutClick(View v) {
        // Shortcut rows use DashboardAdapter3's own lastClickTime, permissions and
        // snackbarMessages, and switch first on the row's type before cardKey is looked at.
        final DashboardAdapter3 adapter = adapter3;

        // Same strictly-less-than 1000 ms debounce as the other two paths, shared across all rows
        // of this adapter.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        // Runs the clear unseen task in 800 milliseconds
        new Handler().postDelayed(new ClearUnseenTask(CardClickListener.this), 800);

        // Type: 1
        if (adapter.items.get(position).type.equalsIgnoreCase("1")) {

            // For type "1" the screen is chosen by cardKey through the student chain of onClick
            // plus gnrl_inst_conversation; there is no notification-log branch, so that key opens
            // nothing here.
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

                // The permission checks and denial messages follow onClick, here through
                // permissions and snackbarMessages, with the denial anchored to anchorView.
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

                // From here on cardKey is trimmed before matching, as the type is in onClick.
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

                // This intent is built with the application context but started from the activity,
                // and only its target component is taken from that context.
                Intent i = new Intent(adapter.activity.getApplicationContext(), MainChat.class);
                adapter.activity.startActivity(i);
            }
        }

        // Type: 2
        else if (adapter.items.get(position).type.equalsIgnoreCase("2")) {
            // With no phone the tap does nothing more; with one, nothing is dialed here, and the
            // positive button hands adapter and item to CallMapDialogListener.
            if (!(adapter.items.get(position).phone == null)) {

                final CardItem2 item = adapter.items.get(position);
                // msg ends up as make_call_msg, since this code runs only after the enclosing test
                // matched type "2".
                String msg = "";
                if (item.type.equalsIgnoreCase("2")) {

                    msg = adapter.activity.getResources().getString(R.string.make_call_msg);
                } else if (item.type.equalsIgnoreCase("3")) {
                } else if (item.type.equalsIgnoreCase("4")) {
                }

                // The positive button is labelled call_btn_msg and the negative confirmation_no;
                // show() returns at once, so the tap handling ends while the dialog stays open.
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
            // Any exception while building or starting the intent, for example when no installed
            // app handles it, is caught and dropped, so the tap ends without feedback.
            try {
                // Both coordinates must be non-null; they are joined through their string forms,
                // so latitude 31.95 and longitude 35.93 give the query loc:31.95,35.93.
                if (!(adapter.items.get(position).latitude == null || adapter.items.get(position).longitude == null)) {

                    String uri = "http://maps.google.com/maps?q=loc:" +
                            adapter.items.get(position).latitude + "," +
                            adapter.items.get(position).longitude;
                    // ACTION_VIEW leaves the choice of app to the system, based on the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    adapter.activity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }

        // Type: 4
        else if (adapter.items.get(position).type.equalsIgnoreCase("4")) {
            try {
                if (!(adapter.items.get(position).url == null)) {

                    // The literal action equals Intent.ACTION_VIEW. Uri.parse does not validate
                    // its input, so a malformed url fails only at startActivity, where the catch
                    // below absorbs it.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.get(position).url));
                    adapter.activity.startActivity(viewIntent);
                }
            } catch (Exception e) {
            }
        }

        }
}
