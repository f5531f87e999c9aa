/*
 * Handles a tap on one dashboard card. It drops taps that come too soon after the last accepted
 * one and schedules the card's unseen dot to be hidden. It then compares the card's type string
 * against string resources and starts the screen that matches. The listener keeps the adapter,
 * position and view holder it was bound with, and reads the item list, context, session, message
 * helper and views from the adapter's public fields. Branches are tried top to bottom and the
 * first match wins, so a type matching two resources goes to the earlier branch. Some branches
 * check session permissions first and show a message instead of navigating.
 */
package app.adapters;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import com.jalrarix.platforms.school.NotificationLogs;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.jalrarix.platforms.school.SupportActivity;

/**
 * CardsAdapter.onBindViewHolder creates a new instance on every bind, so position is the adapter
 * position at the time the card was last bound.
 */
public class CardClickListener implements View.OnClickListener {

    public final CardsAdapter adapter ;
    /**
     * Read on every click and again by UnseenDotHider 800 ms later; both index adapter.items with
     * it, so the list must still hold an entry at this index when they run.
     */
    public final int position ;
    public final RecyclerView.ViewHolder viewHolder ;

    public CardClickListener(CardsAdapter adapter,int position,RecyclerView.ViewHolder viewHolder){
        this.adapter = adapter ;
        this.position = position ;
        this.viewHolder = viewHolder ;
    }

    @Override
    public void onClick(View v) {

        // elapsedRealtime counts from boot and does not move with wall-clock changes.
        // lastClickTime lives on the adapter, so one time window is shared by every card in the
        // list.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // ignore taps that follow the previous one within a second
        if (elapsedRealtime - adapter.lastClickTime < 1000){
            // Example: with an accepted tap at 5000 ms, a tap at 5600 ms gives 600 < 1000 and
            // returns here, while one at 6000 ms gives exactly 1000 and goes through. Ignored taps
            // do not move lastClickTime, so the window always counts from the last accepted tap.
            return;
        }
        // Stored before any navigation, so a second tap delivered while the new screen is starting
        // is filtered by the check above.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        
        // The no-argument Handler binds to the calling thread's Looper; click callbacks run on the
        // main thread, so the hider later touches the dot view on that thread.
        Handler handler = new Handler();
        // Posted whichever branch below is taken, including the permission-denied ones. It only
        // changes the dot's visibility, so the item keeps unseen set to true and a later rebind
        // shows the dot again.
        handler.postDelayed(new UnseenDotHider(this),800) ;

        // Only the first two branches use equalsIgnoreCase against the resolved resource text. The
        // rest go through ResourceUtils.matchesStringResource, and some of those trim the type
        // first.
        if(adapter.items.get(position).type.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdschedule))){
            Intent intent = new Intent(adapter.context, ScheduleStudent.class);
            // Passes the card's title under "title"; several branches below do the same, while the
            // chat, notification log, instructor schedule, payout and section-list branches send
            // no title.
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }
        else if(adapter.items.get(position).type.equalsIgnoreCase(adapter.activity.getString(R.string.CARD_stdattendance))){
            Intent intent = new Intent(adapter.context, StudentAttendance.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdpayments,adapter.items.get(position).type)){
            Intent intent = new Intent(adapter.context, StudentsPayment.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdgrades,adapter.items.get(position).type)){
            Intent intent = new Intent(adapter.context, StudentsResultGrades.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdnotebook,adapter.items.get(position).type)){
            Intent intent = new Intent(adapter.context, MaterialAssignemntCalendar.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdactivity,adapter.items.get(position).type)){
            Intent intent = new Intent(adapter.context, SchoolActivities.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdexamschedule,adapter.items.get(position).type)){
            Intent intent = new Intent(adapter.context, ExamScheduleStudent.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_classroom,adapter.items.get(position).type)){
            // Classroom cards need group chat permission; without it a message is shown on
            // adapter.rootView and no screen opens.
            if(adapter.session.hasGroupChatPermission()){
                Intent intent = new Intent(adapter.context, SectionsList.class);
                intent.putExtra("title",adapter.items.get(position).title) ;
                // The same resource is handed to IntentExtrasUtil twice: once with the literal key
                // "from", and again with the resource's own text as the key argument.
                IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.get_course_library_items, intent, "from");
                String from = adapter.activity.getResources().getString(R.string.get_course_library_items);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.get_course_library_items, intent, from);
                adapter.activity.startActivity(intent);
            }else{
                adapter.alerter.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat),true,adapter.rootView);
            }
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_classroom,adapter.items.get(position).type)){
            Intent intent = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.get_course_library_items, intent,"from");
            String from = adapter.activity.getResources().getString(R.string.get_course_library_items);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.get_course_library_items, intent, from);
            adapter.activity.startActivity(intent);
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_CHAT,adapter.items.get(position).type)){
            // Gated by hasChatPermission, but a denial shows the group chat permission message.
            if(adapter.session.hasChatPermission()){
                Intent intent = new Intent(adapter.context, MainChat.class);
                adapter.activity.startActivity(intent);
            }else{
                adapter.alerter.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat),true,adapter.rootView);
            }
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_trackinbus,adapter.items.get(position).type)){
            Intent intent = new Intent(adapter.context, MapsActivityDriver.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdgroupschat,adapter.items.get(position).type)){
            // Opens SectionsList like the classroom card, but passes the classroom card resource
            // instead of the course library one, and sends no title.
            Intent intent = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_classroom, intent,"from");
            String from = adapter.activity.getResources().getString(R.string.CARD_classroom);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_classroom, intent, from);
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_SUPPORT_EDUBATEAM,adapter.items.get(position).type.trim())){
            Intent intent = new Intent(adapter.context, SupportActivity.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_stdcourseexams,adapter.items.get(position).type.trim())){
            Intent intent = new Intent(adapter.context, OnlineExams.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_POSTS,adapter.items.get(position).type.trim())){
            Intent intent = new Intent(adapter.context, MainNotificationActivity.class);
            intent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_NOTIFICATION_LOG,adapter.items.get(position).type.trim())){
            Intent scheduleIntent = new Intent(adapter.context, NotificationLogs.class);
            adapter.activity.startActivity(scheduleIntent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instattendance, adapter.items.get(position).type)){
            // make_attendance is stored as the string "true", not as a boolean extra.
            Intent intent = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_instattendance, intent,"from");
            intent.putExtra("make_attendance","true");
            adapter.activity.startActivity(intent);
        }else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instschedule, adapter.items.get(position).type)){
            Intent scheduleIntent = new Intent(adapter.context, ScheduleInstructor.class);
            adapter.activity.startActivity(scheduleIntent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instpayout, adapter.items.get(position).type)){
            Intent batchIntent = new Intent(adapter.context, InstructorPayment.class);
            adapter.activity.startActivity(batchIntent);
        }

        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instgrades, adapter.items.get(position).type)){
            // Sends the notebook card resource as "from", the same value the send-notification
            // branch sends; the assignment branch differs from both only by its "assignment"
            // extra.
            Intent intent = new Intent(adapter.context, SectionsList.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_instnotebook, intent,"from");
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instnotebook, adapter.items.get(position).type)){
            // Permission defaults to granted, and canSendAssignment decides only when the session
            // holds a can_send_assignment key. Example: with no key this stays true and the list
            // opens; with the key present and canSendAssignment false, the no-permission message
            // appears on containerView.
            Boolean hasPermission = true ;

            if(adapter.session.hasPermissionKey("can_send_assignment")){
                hasPermission = adapter.session.canSendAssignment() ;
            }

            if(!hasPermission){
                adapter.alerter.showMessage(adapter.activity.getResources().getString(R.string.no_permission_option), true,  adapter.containerView);
            }else{
                Intent intent = new Intent(adapter.context, SectionsList.class);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_instnotebook, intent,"from");
                intent.putExtra("assignment","true");
                adapter.activity.startActivity(intent);
            }


        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instsendnotf, adapter.items.get(position).type)){
            // Same default-allow rule as the notebook card, keyed on can_send_notf and decided by
            // canSendNotification.
            Boolean hasPermission = true ;

            if(adapter.session.hasPermissionKey("can_send_notf")){
                hasPermission = adapter.session.canSendNotification() ;
            }

            if(!hasPermission){
                adapter.alerter.showMessage(adapter.activity.getResources().getString(R.string.no_permission_option), true,  adapter.containerView);
            }else{
                Intent intent = new Intent(adapter.context, SectionsList.class);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_instnotebook, intent, "from");
                adapter.activity.startActivity(intent);
            }

        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_instclassroom, adapter.items.get(position).type)){
            // Goes to SectionListInstructor rather than SectionsList, with the same double course
            // library extra as the student classroom card.
            Intent intent = new Intent(adapter.context, SectionListInstructor.class);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.get_course_library_items, intent, "from");
            String from = adapter.activity.getResources().getString(R.string.get_course_library_items);
            IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.get_course_library_items, intent, from);
            adapter.activity.startActivity(intent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity,R.string.CARD_INST_CHAT_GROUPS,adapter.items.get(position).type)){
            // When group chat is allowed this opens ChatSections with the instructor classroom
            // resource. A denial is shown on containerView, whereas the classroom and chat denials
            // above use rootView.
            if(adapter.session.hasGroupChatPermission()){
                Intent intent = new Intent(adapter.context, ChatSections.class);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_instclassroom, intent,"from");
                String from = adapter.activity.getResources().getString(R.string.CARD_instclassroom);
                IntentExtrasUtil.putStringResourceExtra(adapter.activity,R.string.CARD_instclassroom, intent, from);
                adapter.activity.startActivity(intent);
            }else{
                adapter.alerter.showMessage(adapter.activity.getResources().getString(R.string.no_permission_group_chat),true,adapter.containerView);
            }
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_INST_ACTIVITY, adapter.items.get(position).type)){
            // Reuses the student SchoolActivities screen, passing the card title.
            Intent scheduleIntent = new Intent(adapter.context, SchoolActivities.class);
            scheduleIntent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(scheduleIntent);
        }
        else if(ResourceUtils.matchesStringResource(adapter.activity, R.string.CARD_POSTS, adapter.items.get(position).type)){
            Intent postsIntent = new Intent(adapter.context, MainNotificationActivity.class);
            postsIntent.putExtra("title",adapter.items.get(position).title) ;
            adapter.activity.startActivity(postsIntent);
        }
    }
}
