/*
 * Serves as a single click listener for three adapters, where the constructor that is called fixes
 * type and therefore how onClick casts target and holder. Type 0 handles an InstructorAdapter card
 * tap: it drops taps within 1000 ms, schedules a DelayedClickRunnable 800 ms later on the main
 * thread, then starts the screen whose string resource matches the item's tag, checking
 * UserSession permissions for some tags. Type 1 reads a notification item's files JSON to show or
 * hide its attachment views and passes the files on. Type 2 has no case in the switch and reaches
 * the code after it, which opens a NotificationLogAdapter item.
 */
package app.adapters;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.dashboard.NotificationLogAdapter;
import app.tasks.DelayedClickRunnable;

import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.SchoolActivities;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Holds 0, 1 or 2 and is set only by the constructors; each value requires target and holder
     * to be of the types that constructor takes, because onClick casts them without checking.
     */
    public final int type;
    public final Object target, holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        int type = this.type;
        boolean allowed;
        switch (type) {
            case 0:
                InstructorAdapter instructorAdapter = (InstructorAdapter) target;
                int position = this.position;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;

                // prevent fast double clicking and add delay
                if (SystemClock.elapsedRealtime() - instructorAdapter.lastClickTime < 1000) {
                    return;
                }

                instructorAdapter.lastClickTime = SystemClock.elapsedRealtime();

                // Posted before any branch below runs, so it fires 800 ms later whichever screen
                // opens, including when a permission message is shown instead.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedClickRunnable(instructorAdapter, position, viewHolder

                        // Delay in milliseconds
                ), 800);

                // Each comparison below ignores case, because the third argument of
                // StringsKt.equals is true.
                String tag = instructorAdapter.items.get(position).tag;

                // open the screen that matches the card tag
                if (StringsKt.equals(tag,
                        instructorAdapter.activity.getResources().getString(R.string.CARD_instattendance), true)) {
                    Intent intent = new Intent(instructorAdapter.context, SectionsList.class);
                    intent.putExtra("from", instructorAdapter.activity.getResources().getString(R.string.CARD_instattendance));
                    // make_attendance is passed as the string "true", not as a boolean extra.
                    intent.putExtra("make_attendance", "true");
                    instructorAdapter.activity.startActivity(intent);
                } else if (StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_instschedule), true)) {
                    Intent intent = new Intent(instructorAdapter.context, ScheduleInstructor.class);
                    instructorAdapter.activity.startActivity(intent);
                } else if (StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_instpayout), true)) {
                    Intent intent = new Intent(instructorAdapter.context, InstructorPayment.class);
                    instructorAdapter.activity.startActivity(intent);
                } else if (
                        StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_instgrades), true)) {
                    // The grades tag opens SectionsList with CARD_instnotebook as "from" and,
                    // unlike the notebook tag, adds no "assignment" extra.
                    Intent intent = new Intent(instructorAdapter.context, SectionsList.class);
                    intent.putExtra("from", instructorAdapter.activity.getResources().getString(R.string.CARD_instnotebook));
                    instructorAdapter.activity.startActivity(intent);
                } else if (StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_instnotebook), true)) {
                    // the user may be restricted from sending assignments
                    if (instructorAdapter.sharedInfo.hasKey("can_send_assignment")) {
                        allowed = instructorAdapter.sharedInfo.canSendAssignment();
                    } else {
                        allowed = true;
                    }

                    // allowed is true without consulting canSendAssignment() when the hasKey check is false; otherwise canSendAssignment()
                    // decides. The notification branch below works the same way with canSendNotification().
                    if (allowed) {
                        Intent intent = new Intent(instructorAdapter.context, SectionsList.class);
                        intent.putExtra("from", instructorAdapter.activity.getResources().getString(R.string.CARD_instnotebook));
                        intent.putExtra("assignment", "true");
                        instructorAdapter.activity.startActivity(intent);
                    } else {
                        instructorAdapter.messenger.showMessage(instructorAdapter.activity.getResources().getString(R.string.no_permission_option), true, instructorAdapter.rootView);
                    }
                } else if (StringsKt.equals(tag,
                        instructorAdapter.activity.getResources().getString(R.string.CARD_instsendnotf), true)) {
                    // the user may be restricted from sending notifications
                    if (instructorAdapter.sharedInfo.hasKey("can_send_notf")) {
                        allowed = instructorAdapter.sharedInfo.canSendNotification();
                    } else {
                        allowed = true;
                    }

                    if (allowed) {
                        // The notification tag starts the same SectionsList with the notebook
                        // "from" value but without the "assignment" extra, which is the only thing
                        // setting it apart from the notebook launch.
                        Intent intent = new Intent(instructorAdapter.context, SectionsList.class);
                        intent.putExtra("from", instructorAdapter.activity.getResources().getString(R.string.CARD_instnotebook));
                        instructorAdapter.activity.startActivity(intent);
                    } else {
                        instructorAdapter.messenger.showMessage(instructorAdapter.activity.getResources().getString(R.string.no_permission_option), true, instructorAdapter.rootView);
                    }
                } else if (StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_instclassroom), true

                )) {

                    // The classroom tag opens SectionListInstructor with the course-library
                    // resource, used both as the "from" value and as a key whose value is that
                    // same text.
                    Intent intent = new Intent(instructorAdapter.context, SectionListInstructor.class);
                    intent.putExtra("from", instructorAdapter.activity.getResources().getString(R.string.get_course_library_items));
                    intent.putExtra(instructorAdapter.activity.getResources().getString(R.string.get_course_library_items),
                            instructorAdapter.activity.getResources().getString(R.string.get_course_library_items));
                    instructorAdapter.activity.startActivity(intent);


                } else if (StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_INST_CHAT_GROUPS), true)

                ) {
                    // Group chat sections open only when UserSession allows group chat; otherwise
                    // the no-permission message is shown on the adapter's rootView.
                    if (instructorAdapter.sharedInfo.isAllowedGroupChat()) {
                        Intent intent = new Intent(instructorAdapter.context, ChatSections.class);
                        intent.putExtra("from", instructorAdapter.activity.getResources().getString(R.string.CARD_instclassroom));
                        intent.putExtra(instructorAdapter.activity.getResources().getString(R.string.CARD_instclassroom),
                                instructorAdapter.activity.getResources().getString(R.string.CARD_instclassroom));
                        instructorAdapter.activity.startActivity(intent);
                    } else {
                        instructorAdapter.messenger.showMessage(instructorAdapter.activity.getResources().getString(R.string.no_permission_group_chat), true, instructorAdapter.rootView);
                    }
                } else if (StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_INST_ACTIVITY), true)

                ) {
                    Intent intent = new Intent(instructorAdapter.context, SchoolActivities.class);
                    // The item's display name is sent as the title extra, and the posts branch
                    // below does the same.
                    intent.putExtra("title", instructorAdapter.items.get(position).name);
                    instructorAdapter.activity.startActivity(intent);
                } else if (StringsKt.equals(tag, instructorAdapter.activity.getResources().getString(R.string.CARD_POSTS), true)

                ) {
                    Intent intent = new Intent(instructorAdapter.context, MainNotificationActivity.class);
                    intent.putExtra("title", instructorAdapter.items.get(position).name);
                    instructorAdapter.activity.startActivity(intent);
                } else {
                    // Reached by any tag that matched none of the resources above.
                    String support = instructorAdapter.activity.getResources().getString(R.string.CARD_SUPPORT_EDUBATEAM_FRESHCHAT);
                    String s = instructorAdapter.items.get(position).tag;


                    // Trims s by hand. i moves right past leading blanks, then length moves left
                    // past trailing blanks. A character counts as blank when compare against
                    // 32 is not positive. Example: "  abc " ends with i=2 and length=4, which
                    // gives "abc". An empty or all-blank tag yields "".
                    int i = 0;
                    int length = s.length() - 1;


                    boolean startFound = false;

                    while (i <= length) {
                        // Determine the character to check
                        int charToCheck = startFound ? length : i;

                        // Check if the character is a whitespace character (space, tab, etc.)
                        boolean isWhitespace = Intrinsics.compare((int) s.charAt(charToCheck), 32) <= 0;

                        if (!startFound) {
                            // Start searching for first non-empty character
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                i++;
                            }
                        } else {
                            // Start searching for the last non-empty character
                            if (!isWhitespace) {
                                break;
                            } else {
                                length--;
                            }
                        }
                    }

                    // The end of subSequence is exclusive, hence length + 1; when the loop stops
                    // with i equal to length + 1 the range is empty.
                    String obj = s.subSequence(i, length + 1).toString();

                    StringsKt.equals(obj, support, true);


                }
                // Returning here keeps type 0 out of the type 2 code after the switch.
                return;
            case 1:
                NotificationAdapter notificationAdapter = (NotificationAdapter) target;
                int position2 = this.position;
                RecyclerView.ViewHolder notificationHolder = (RecyclerView.ViewHolder) holder;

                // files is parsed as a JSON array of attachments.
                String attachments = notificationAdapter.items.get(position2).files;
                // Any exception thrown while parsing or casting ends the click without a message
                // and without calling onTextAction.
                try {
                    JSONArray attachmentsArray = new JSONArray(attachments);

                    // Zero entries hide both the note and the content view. One entry and more
                    // than one entry both show the note with the same title text.
                    if (attachmentsArray.length() == 0) {
                        ((NotificationAdapter.NotificationViewHolder) notificationHolder).attachmentNote.setVisibility(View.GONE);
                        ((NotificationAdapter.NotificationViewHolder) notificationHolder).content.setVisibility(View.GONE);

                    } else if (attachmentsArray.length() == 1) {
                        ((NotificationAdapter.NotificationViewHolder) notificationHolder).attachmentNote.setVisibility(View.VISIBLE);
                        ((NotificationAdapter.NotificationViewHolder) notificationHolder).attachmentNote.setText(notificationAdapter.activity.getResources().getString(R.string.attachments_title));

                    } else if (attachmentsArray.length() > 1) {
                        ((NotificationAdapter.NotificationViewHolder) notificationHolder).attachmentNote.setVisibility(View.VISIBLE);
                        ((NotificationAdapter.NotificationViewHolder) notificationHolder).attachmentNote.setText(notificationAdapter.activity.getResources().getString(R.string.attachments_title));

                    }
                    // The raw files string is passed on, not the parsed array, and only when there
                    // is at least one attachment.
                    if (attachmentsArray.length() >= 1) {
                        notificationAdapter.clickHandler.onTextAction(notificationAdapter.items.get(position2).files);
                    }
                } catch (Exception e) {
                }


                // Returning here keeps type 1 out of the type 2 code below.
                return;
        }
        // open notifcation items
        NotificationLogAdapter notificationLogAdapter = (NotificationLogAdapter) target;
        // Reached only for type 2, since cases 0 and 1 both return; here holder is the row's
        // RelativeLayout rather than a ViewHolder.
        int position3 = position;
        RelativeLayout relativeLayout = (RelativeLayout) holder;
        try {
            // A JSONException from openNotification is printed and then swallowed, so the click
            // simply has no effect.
            notificationLogAdapter.openNotification(notificationLogAdapter.items.get(position3), relativeLayout);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Each constructor sets the type that matches its target class: 0 here, 2 for
     * NotificationLogAdapter and 1 for NotificationAdapter.
     */
    public ClickHandler(InstructorAdapter target, int position, RecyclerView.ViewHolder holder) {
        type = 0;
        this.target = target;
        this.position = position;
        this.holder = holder;
    }

    public ClickHandler(NotificationLogAdapter target, int position, RelativeLayout holder) {

        type = 2;
        this.target = target;
        this.position = position;
        this.holder = holder;
    }

    public ClickHandler(NotificationAdapter target, int position, RecyclerView.ViewHolder holder) {
        type = 1;
        this.target = target;
        this.position = position;
        this.holder = holder;
    }
}
