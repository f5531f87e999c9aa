/*
 * Renders a navigation menu as a RecyclerView of NavItem rows and turns a tap on a row into
 * navigation. Each row shows its title and icon. Its click handler reads the item's key and tests
 * it, trimmed, against string resources through ResourceUtils.matchesStringResource. A match
 * starts a student or instructor screen with title or source extras, and the literal key
 * nav_logout calls the LogoutListener instead. A shared lastClickTime field drops taps within one
 * second of the last accepted one, and UserSession gates some instructor entries.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.NavItem;
import app.listeners.LogoutListener;
import app.owner.adapters.ResourceUtils;
import app.util.UserSession;
import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.jalrarix.platforms.school.ChangePasswordStudent;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.MainFiles;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.jalrarix.platforms.school.SupportActivity;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Filled by the caller; a null entry takes a position but is shown as an empty placeholder row.
   */
  public ArrayList<NavItem> items;
  public LogoutListener callback;
  public Context context;
  public TextStyler textStyler;
  public Activity activity;
  /**
   * Read at tap time for the permission checks on the instructor notebook, notification and
   * chat-group entries.
   */
  public UserSession session;

  public NavigationAdapter(Activity activity,Context context,LogoutListener callback) {
    this.activity = activity;
    this.items = new ArrayList<>();
    this.context = context;
    this.textStyler = new TextStyler(context,activity);
    session = new UserSession(context);
    this.callback = callback;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 is a real item and type 1 a null one; onCreateViewHolder inflates a layout only for
    // type 0.
    return (items.get(position) != null) ? 0 : 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
    switch (viewType) {
      case 0:
        try {
          return new NavItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_item, parent, false));
        } catch (Exception e) {
          return null;
        }
    }
    // Any other type, meaning a null item, gets a holder around a bare View. The row takes a
    // position but shows nothing, and onBindViewHolder skips it because it is not a NavItemHolder.
    return new RecyclerView.ViewHolder(new View(parent.getContext())) {
    };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
    // The whole bind sits in one try: an exception stops binding this row where it happened and is
    // discarded.
    try {
      if (holder instanceof NavItemHolder) {
        textStyler.t(((NavItemHolder)holder).label);
        ((NavItemHolder)holder).label.setText(this.items.get(position).title);
        ((NavItemHolder)holder).icon.setImageResource(this.items.get(position).iconRes);
        ((NavItemHolder) holder).root.setOnClickListener(new View.OnClickListener() {
          // The listener captures the position passed to this bind and looks items up with it only
          // when tapped. It therefore reads whatever item sits at that index at click time.
          @Override
          public void onClick(View view) {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
              return;
            }
            // The time is stored only after the check passes, so dropped taps do not extend the
            // window. The field belongs to the adapter, not the row, so the window spans all rows.
            // With the last accepted tap at 5000 ms, a tap on any row at 5600 ms is dropped (600 <
            // 1000), and one at 6200 ms is accepted and stored.
            lastClickTime = SystemClock.elapsedRealtime();
            // Every comparison below trims the key first, so spaces around it do not stop a match.
            String parameter = items.get(position).key;
            //student
              if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdattendance,parameter.trim())) {
                  Intent intent = new Intent(context, StudentAttendance.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_trackinbus,parameter.trim())) {
                  Intent intent = new Intent(context, MapsActivityDriver.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_classroom,parameter.trim())) {
                  Intent intent = new Intent(context, SectionsList.class);
                  // The classroom entry opens SectionsList without a title.
                  // IntentExtrasUtil.putStringResourceExtra is called twice for the same resource:
                  // first with "from", then with that resource's resolved text as the last
                  // argument.
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, "from");
                  String item = activity.getResources().getString(R.string.get_course_library_items);
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, item);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdgrades,parameter.trim())) {
                  Intent intent = new Intent(context, StudentsResultGrades.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdexamschedule,parameter.trim())) {
                  Intent intent = new Intent(context, ExamScheduleStudent.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdschedule,parameter.trim())) {
                  Intent intent = new Intent(context, ScheduleStudent.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (parameter.trim().equalsIgnoreCase("nav_logout")) {
                  callback.onLogout();
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_CHANGEPASS,parameter.trim())) {
                  Intent intent = new Intent(context, ChangePasswordStudent.class);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdnotebook,parameter.trim())) {
                  Intent intent = new Intent(context, MaterialAssignemntCalendar.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdpayments,parameter.trim())) {
                  Intent intent = new Intent(context, StudentsPayment.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_CHAT,parameter.trim())) {
                  Intent intent = new Intent(context, MainChat.class);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_PUBLIC_FILES,parameter.trim())) {
                  Intent intent = new Intent(context, MainFiles.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdactivity,parameter.trim())) {
                  Intent intent = new Intent(context, SchoolActivities.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_EDUBA_FAMILY,parameter.trim())) {
                  // Opens the same MainChat screen as the chat entry. It also adds the title and
                  // an extra built from its own string resource and that resource's resolved text.
                  Intent intent = new Intent(context, MainChat.class);
                  intent.putExtra("title", items.get(position).title);
                  String item = activity.getResources().getString(R.string.act_eduba_family);
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.act_eduba_family, intent, item);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_stdgroupschat,parameter.trim())) {
                  // Opens SectionsList like the classroom entry, but builds its extras from
                  // R.string.CARD_classroom instead of the library-items resource.
                  Intent intent = new Intent(context, SectionsList.class);
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_classroom, intent, "from");
                  String item = activity.getResources().getString(R.string.CARD_classroom);
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_classroom, intent, item);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_SUPPORT_EDUBATEAM,parameter.trim())) {
                  Intent intent = new Intent(context, SupportActivity.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              }
            //instructor
              if (ResourceUtils.matchesStringResource(activity,R.string.CARD_instattendance,parameter.trim()) ) {
                  Intent intent = new Intent(context, SectionsList.class);
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instattendance, intent, "from");
                  // make_attendance is passed as the string "true", not a boolean, so the
                  // receiving screen must read it as a string extra.
                  intent.putExtra("make_attendance", "true");
                  activity.startActivity(intent);
                  activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_instschedule,parameter.trim()) ) {
                  Intent intent = new Intent(context, ScheduleInstructor.class);
                  activity.startActivity(intent);
                  activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_instpayout,parameter.trim()) ) {
                  Intent intent = new Intent(context, InstructorPayment.class);
                  activity.startActivity(intent);
                  activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_instgrades,parameter.trim()) ) {
                  Intent intent = new Intent(context, SectionsList.class);
                  // Grades passes the notebook resource to putStringResourceExtra, giving
                  // SectionsList the same arguments as the notebook and notification entries.
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                  activity.startActivity(intent);
                  activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_instnotebook,parameter.trim()) ) {
                  // The permission applies only when its session flag is enabled. With the flag
                  // off the result is true; with it on the result is canSendAssignment(). When
                  // denied, the tap does nothing and shows nothing.
                  boolean isAllowed = (session.isEnabled("can_send_assignment")) ? session.canSendAssignment() : true;
                  if (isAllowed) {
                      Intent intent = new Intent(context, SectionsList.class);
                      IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                      intent.putExtra("assignment", "true");
                      activity.startActivity(intent);
                      activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                  }
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_instsendnotf,parameter.trim()) ) {
                  // Same gate as the notebook entry, keyed on can_send_notf and
                  // canSendNotification. The launched intent differs from the notebook one only by
                  // lacking the assignment extra.
                  boolean isAllowed = (session.isEnabled("can_send_notf")) ? session.canSendNotification() : true;
                  if (isAllowed) {
                      Intent intent = new Intent(context, SectionsList.class);
                      IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                      activity.startActivity(intent);
                      activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                  }
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_instclassroom,parameter.trim()) ) {
                  // Instructors go to SectionListInstructor with the same library-items extras the
                  // student classroom entry builds.
                  Intent intent = new Intent(context, SectionListInstructor.class);
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, "from");
                  String item = activity.getResources().getString(R.string.get_course_library_items);
                  IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, item);
                  activity.startActivity(intent);
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_INST_CHAT_GROUPS,parameter.trim()) ) {
                  // Unlike the two gates above, chat access has no enable flag and is checked
                  // directly; without it nothing opens.
                  if (session.canAccessChat()) {
                      Intent intent = new Intent(context, ChatSections.class);
                      IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instclassroom, intent, "from");
                      String item = activity.getResources().getString(R.string.CARD_instclassroom);
                      IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instclassroom, intent, item);
                      activity.startActivity(intent);
                  }
              } else if (ResourceUtils.matchesStringResource(activity,R.string.CARD_INST_ACTIVITY,parameter.trim()) ) {
                  Intent intent = new Intent(context, SchoolActivities.class);
                  intent.putExtra("title", items.get(position).title);
                  activity.startActivity(intent);
              }
          }
      });

      }
    } catch (Exception e) {

    }
  }

  /**
   * Time of the last accepted tap, taken from SystemClock.elapsedRealtime, which ignores
   * wall-clock changes. The initial 0 lets the first tap through once the device has been up for
   * over a second.
   */
  public long lastClickTime = 0;

  @Override
  public int getItemCount() {
    return items.size();
  }

    /**
     * Holds the row's icon, label and clickable root, found once per inflated view; the root
     * carries the click listener set in onBindViewHolder.
     */
    public class NavItemHolder extends RecyclerView.ViewHolder {
      public ImageView icon;
      public TextView label;
      public RelativeLayout root;

    public NavItemHolder(View convertView) {
      super(convertView);
      icon = (ImageView) convertView.findViewById(R.id.item_icon);
      label = (TextView) convertView.findViewById(R.id.item_txt);
      root = (RelativeLayout) convertView.findViewById(R.id.root_item);
    }
  }
}
