/*
 * Receives Firebase push messages and turns each one that carries a notification payload into one
 * of two things: an in-process broadcast for an open chat screen, or a system notification whose
 * tap opens a screen chosen from the click action. For ChatSegue pushes, onMessageReceived first
 * checks the stored chat preferences and the chat_active_activity flag against the message's tab
 * and group; if they match, it sends a LocalBroadcastManager broadcast and posts nothing.
 * Otherwise, on API 26 and above it hands off to showNotification, which rereads the message from
 * the remoteMessage field to pick the target screen and posts on channel "jalrarix". Below API 26
 * it builds the same kind of intent inline, may download a big picture, and posts through its own
 * builder. Both paths post with notification id 1, so each new notification replaces the previous
 * one.
 */
package com.jalrarix.platforms.functions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Students.MainActivityStudentsTabs;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.jalrarix.platforms.owner.OwnerMainActivity;
import com.jalrarix.platforms.school.AssignmentDetails;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import com.jalrarix.platforms.school.EdubaReader;
import com.jalrarix.platforms.school.MainFiles;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.PaymentAnnouncements;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

import app.util.UserSession;

/**
 * A Firebase messaging service, so the platform calls onMessageReceived for each incoming message.
 * All the routing, broadcasting and posting happens inside that one call and the two helpers it
 * reaches.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the message currently being handled. It is written at the start of onMessageReceived,
     * and showNotification reads it rather than taking it as a parameter, so showNotification must
     * only run after this field has been set.
     */
    public RemoteMessage remoteMessage = null;
    /**
     * Rebuilt from the application context each time it is needed, once in the chat-routing check
     * and once in the pre-API-26 path. Neither path relies on a value left over from an earlier
     * message.
     */
    public UserSession prefs;
    /**
     * Only assigned on the path that broadcasts a chat message to an open chat screen; the
     * notification paths never touch it.
     */
    public LocalBroadcastManager localBroadcastManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Prints the raw data map to standard output for each message, before any checks.
        System.out.println("CalledMessageFirebase " + remoteMessage.getData());

        // Must stay before any call to showNotification, which reads the message from this field
        // instead of from its arguments.
        this.remoteMessage = remoteMessage;


        // Only messages with a notification payload are acted on. A data-only message falls to the
        // else branch, which produces no broadcast and no notification.
        if (remoteMessage.getNotification() != null) {

            String title_notification = remoteMessage.getNotification().getTitle();
            String message_notification = remoteMessage.getNotification().getBody();
            // Read but not used further in this method; the chat branch later reads "image" again
            // directly from the data map.
            String image_data = remoteMessage.getData().get("image");
            String action_intent = remoteMessage.getData().get("action");
            // Kept as a handle on the data map so the pre-API-26 path can look up "picture_url"
            // when it adds the big picture.
            Map<String, String> removeData = remoteMessage.getData();
            // The data entry "message", which becomes the "data" extra of the chat broadcast; that
            // broadcast calls trim on it, so a ChatSegue push that broadcasts needs this entry
            // present.
            String data_chat = remoteMessage.getData().get("message");
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
            }

            // The click action, or an empty string when it is absent. This lets the trim and
            // case-insensitive comparisons below run without a null check, and a missing click
            // action never matches "ChatSegue".
            String intent = Objects.toString(remoteMessage.getNotification().getClickAction(), "");
            // The private preferences file "login.conf", read here only for the
            // chat_active_activity flag.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("login.conf", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The third condition for broadcasting instead of notifying: with the default false, a
            // chat push always becomes a system notification even when the other checks pass.
            Boolean status_get = preferences.getBoolean("chat_active_activity", false);


            //chat segues
            RemoteMessage.Notification myNotification = remoteMessage.getNotification();

            // Decides whether this chat push matches the chat context stored in UserSession. If
            // type_eduba_chat is "none", the answer is false. With a "tab" entry it depends on the
            // session's chat kind: family chat matches the family flag; group chat matches the
            // group flag plus the same group id; anything else matches the general school chat
            // flag. Without a "tab" entry it is false for group or family sessions and true
            // otherwise.
            Boolean check_chat_main_activity = false;

            // Only ChatSegue pushes go through the matching logic; for every other click action
            // the flag stays false, so the normal notification path is taken.
            if (intent.trim().equalsIgnoreCase("ChatSegue")) {

                prefs = new UserSession(getApplicationContext());
                // Compared after trimming and ignoring case, so a stored value such as " NONE "
                // also disables the broadcast path.
                if (prefs.preferences.getString("type_eduba_chat", "").trim().equalsIgnoreCase("none")) {

                    check_chat_main_activity = false;


                } else {

                    //school not on account family chat
                    if (remoteMessage.getData().containsKey("tab")) {


                        // The session is checked as family first, then group, then neither. If
                        // both isFamilyChat and isGroupChat were true, only the family rule would
                        // apply.
                        if (prefs.isFamilyChat()) {


                            // The tab value is matched case-insensitively against a string
                            // resource, so the server and the app's resources must agree on that
                            // flag text.
                            if (remoteMessage.getData().get("tab").equalsIgnoreCase(getResources().getString(R.string.FLAG_STUDENT_EDUBA_FAMILY))) {


                                check_chat_main_activity = true;

                            } else {
                                //not family chat type
                                check_chat_main_activity = false;
                            }

                        } else if (prefs.isGroupChat()) {
                            // A group-chat session needs both the group flag as the tab and a
                            // matching group id before it counts as the same conversation.
                            if (remoteMessage.getData().get("tab").equalsIgnoreCase(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT))) {

                                // Only the incoming group id is trimmed. The stored
                                // "group_id_chat" defaults to "0", so an incoming " 42 " matches a
                                // stored "42", and nothing but "0" matches when no group id was
                                // stored. This reads "group_id" from the data, so group-chat
                                // pushes must carry it.
                                if (remoteMessage.getData().get("group_id").trim().equalsIgnoreCase(prefs.preferences.getString("group_id_chat", "0"))) {

                                    check_chat_main_activity = true;

                                } else {

                                    check_chat_main_activity = false;
                                }


                            } else {
                                check_chat_main_activity = false;
                            }

                        } else {
                            //not a school and not family so general chat and on general chat tab
                            if (remoteMessage.getData().get("tab").equalsIgnoreCase(getResources().getString(R.string.FLAG_GENERAL_SCHOOL_CHAT))) {

                                // Reached when the session is neither family nor group chat: only
                                // the general school chat tab counts as a match.
                                check_chat_main_activity = true;
                            } else {

                                check_chat_main_activity = false;

                            }


                        }


                    } else {
                        //not on chat main activity
                        if (prefs.isGroupChat()) {

                            //not on chat main activity but a chat group
                            check_chat_main_activity = false;
                        } else if (prefs.isFamilyChat()) {

                            //not on chat main activity but a family chat
                            check_chat_main_activity = false;
                        } else {
                            //not on chat main activity but on a none chat group school
                            check_chat_main_activity = true;
                        }


                    }


                }


            }

            // All three must hold: a ChatSegue click action, a matching chat context, and
            // chat_active_activity set. For example, a general-school session receiving a
            // ChatSegue push with the general tab while the flag is true broadcasts; the same push
            // with the flag false posts a notification that opens MainChat instead.
            if ((intent.trim().equalsIgnoreCase("ChatSegue")) && (check_chat_main_activity) && (status_get)) {

                // The broadcast stays inside this app's process and reaches only receivers
                // registered with LocalBroadcastManager for the action "REQUEST".
                localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
                Intent intentBroadCast = new Intent("REQUEST");
                intentBroadCast.putExtra("message", message_notification);
                intentBroadCast.putExtra("title", title_notification);
                // The payload's "message" entry is trimmed here before it is sent as the "data"
                // extra.
                intentBroadCast.putExtra("data", data_chat.trim());
                localBroadcastManager.sendBroadcast(intentBroadCast);

            } else {

                //normal notification

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    // On API 26 and above, the whole notification is built by showNotification.
                    // The title and body passed here come from the notification payload, but the
                    // target screen is chosen from the remoteMessage field set above.
                    showNotification(Objects.requireNonNull(myNotification).getTitle(), Objects.requireNonNull(remoteMessage.getNotification()).getBody());

                } else {

                    // Throws if the notification payload is missing; the check at the top of the
                    // method has already ruled that out on this path.
                    Objects.requireNonNull(remoteMessage.getNotification());

                    // Needed on this path for the instructor check in the PaymentsSegue branch.
                    prefs = new UserSession(getApplicationContext());

                    // Decoded once and used as the notification's large icon.
                    Bitmap icon_BIM = BitmapFactory.decodeResource(getResources(), R.drawable.ic_jalrarix_colored);

                    Objects.requireNonNull(myNotification);

                    // The fallback screen, with no extras. It stays in place when the click action
                    // is null or matches none of the names below.
                    Intent resultIntent = new Intent(getApplicationContext(), MainActivityStudentsTabs.class);

                    //        _________________________CHOOSING THE ACTION __________________________msg_______________

                    if (remoteMessage.getNotification() != null) {


                        // Each comparison trims the click action and ignores case, so "
                        // schedulesegue " selects the ScheduleStudent screen. The first matching
                        // name wins, and an unknown name keeps the default.
                        if (remoteMessage.getNotification().getClickAction() == null) {
                            // no click action: keep the default screen
                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ScheduleSegue")) {


                            resultIntent = new Intent(getApplicationContext(), ScheduleStudent.class);

                            // A missing "id" entry in the data puts a null extra under "id"; the
                            // same holds for every data lookup below.
                            resultIntent.putExtra("id", remoteMessage.getData().get("id"));


                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("AttendanceSegue")) {


                            resultIntent = new Intent(getApplicationContext(), StudentAttendance.class);

                            resultIntent.putExtra("id", remoteMessage.getData().get("id"));
                            // Prints the data map for attendance pushes only.
                            System.out.println("AttendanceSegue " + remoteMessage.getData());

                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("GradesSegue")) {

                            resultIntent = new Intent(getApplicationContext(), StudentsResultGrades.class);
                            resultIntent.putExtra("id", remoteMessage.getData().get("id"));

                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("PaymentsSegue")) {

                            //check if is a student or instructor
                            resultIntent = new Intent(getApplicationContext(), StudentsPayment.class);

                            // Only this pre-API-26 path switches to the instructor payment screen
                            // when a "token_instructor" key is stored. The API-26 path in
                            // showNotification always opens StudentsPayment for this action.
                            if (prefs.hasKey("token_instructor")) {

                                //an instructor is logged in
                                resultIntent = new Intent(getApplicationContext(), InstructorPayment.class);

                            }


                            // Set after the screen is chosen, so it lands on whichever payment
                            // intent replaced the default.
                            resultIntent.putExtra("id", remoteMessage.getData().get("id"));

                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("HomeworkSegue")) {
                            resultIntent = new Intent(getApplicationContext(), AssignmentDetails.class);

                            // The assignment screen gets three values from the data map: the
                            // assignment "id", the "course_title" and the "student_id".
                            String student_id = remoteMessage.getData().get("student_id");
                            String assignment_id = remoteMessage.getData().get("id");
                            String course_title = remoteMessage.getData().get("course_title");

                            resultIntent.putExtra("id", assignment_id);
                            resultIntent.putExtra("course_title", course_title);
                            resultIntent.putExtra("student_id", student_id);


                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("HOME")) {

                            resultIntent = new Intent(getApplicationContext(), MainActivityStudentsTabs.class);
                            // Passes the payload's "tab" entry through unchanged to the student
                            // home screen.
                            resultIntent.putExtra("tab", remoteMessage.getData().get("tab"));


                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("Accounting")) {

                            // The owner screen receives both the "tab" and the "id" from the
                            // payload.
                            resultIntent = new Intent(getApplicationContext(), OwnerMainActivity.class);

                            String tab = remoteMessage.getData().get("tab");
                            String id = remoteMessage.getData().get("id");

                            resultIntent.putExtra("id", id);
                            resultIntent.putExtra("tab", tab);


                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("BusTrackingSegue")) {


                            // Opens the driver map screen with the payload's "id".
                            resultIntent = new Intent(getApplicationContext(), MapsActivityDriver.class);
                            resultIntent.putExtra("id", remoteMessage.getData().get("id"));

                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ChatSegue")) {
                            // MainChat always opens, but extras are added only for the family tab
                            // or the course-group tab. A push with another tab value, or with no
                            // tab, opens MainChat with no extras.
                            resultIntent = new Intent(getApplicationContext(), MainChat.class);
                            if (remoteMessage.getData().containsKey("tab")) {
                                if (remoteMessage.getData().get("tab").equalsIgnoreCase(getResources().getString(R.string.FLAG_STUDENT_EDUBA_FAMILY))) {
                                    // The family flag is passed as an extra whose key and value
                                    // are the same resource string, and it is also passed again as
                                    // "tab".
                                    resultIntent.putExtra(getResources().getString(R.string.act_eduba_family), getResources().getString(R.string.act_eduba_family));
                                    resultIntent.putExtra("tab", getResources().getString(R.string.act_eduba_family));
                                } else if (remoteMessage.getData().get("tab").equalsIgnoreCase(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT))) {
                                    // For course-group chats the flag is passed as its own key,
                                    // together with the group id, image, tab title and tab, so
                                    // MainChat can open that group directly.
                                    resultIntent.putExtra(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT), getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT));
                                    resultIntent.putExtra("group_id", remoteMessage.getData().get("group_id"));
                                    resultIntent.putExtra("tab", getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT));
                                    resultIntent.putExtra("image", remoteMessage.getData().get("image"));
                                    resultIntent.putExtra("tab_title", remoteMessage.getData().get("tab_title"));

                                    // "section_id" is added only when the payload has it, so the
                                    // receiving screen cannot tell a missing section from an
                                    // absent extra.
                                    if (remoteMessage.getData().containsKey("section_id")) {
                                        resultIntent.putExtra("section_id", remoteMessage.getData().get("section_id"));
                                    }


                                }
                            }

                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("HOME_INSTRUCTOR")) {
                            // Instructor home and instructor payments open with no extras.
                            resultIntent = new Intent(getApplicationContext(), MainActivityInstructorTabs.class);
                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("PaymentsSegue_INSTRUCTOR")) {

                            resultIntent = new Intent(getApplicationContext(), InstructorPayment.class);

                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("FileSegue")) {

                            // Opens the files screen with no extras.
                            resultIntent = new Intent(getApplicationContext(), MainFiles.class);

                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ClassroomSegue")) {
                            // The classroom screen takes course, tab_title, folder and student_id
                            // straight from the payload.
                            resultIntent = new Intent(getApplicationContext(), EdubClassRoomMain.class);
                            resultIntent.putExtra("course", remoteMessage.getData().get("course"));
                            resultIntent.putExtra("tab_title", remoteMessage.getData().get("tab_title"));
                            resultIntent.putExtra("folder", remoteMessage.getData().get("folder"));
                            resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));

                            System.out.println("DataAAAA" + remoteMessage.getData());
                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ExamSegue")) {


                            // Both exam branches call equalsIgnoreCase on this value, so an
                            // ExamSegue push must carry "single_exam".
                            String single_view = remoteMessage.getData().get("single_exam");

                            // "true" in any case, such as "TRUE", gives the single-exam intent.
                            // Any other value gives the same screen with the same extras plus
                            // "tab".
                            if (single_view.equalsIgnoreCase("true")) {


                                resultIntent = new Intent(getApplicationContext(), OnlineExams.class);

                                resultIntent.putExtra("id", remoteMessage.getData().get("id"));
                                resultIntent.putExtra("single_exam", remoteMessage.getData().get("single_exam"));
                                resultIntent.putExtra("seeing_correction", remoteMessage.getData().get("seeing_correction"));
                                resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));
                                resultIntent.putExtra("url", remoteMessage.getData().get("url"));


                            } else {

                                resultIntent = new Intent(getApplicationContext(), OnlineExams.class);
                                resultIntent.putExtra("id", remoteMessage.getData().get("id"));
                                resultIntent.putExtra("single_exam", remoteMessage.getData().get("single_exam"));
                                resultIntent.putExtra("seeing_correction", remoteMessage.getData().get("seeing_correction"));
                                resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));
                                resultIntent.putExtra("url", remoteMessage.getData().get("url"));
                                resultIntent.putExtra("tab", remoteMessage.getData().get("tab"));

                            }
                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("PaymentAnnouncement_Segue")) {

                            // Every reminder field shown by the announcement screen travels as its
                            // own extra, copied one to one from the payload.
                            resultIntent = new Intent(getApplicationContext(), PaymentAnnouncements.class);
                            resultIntent.putExtra("reminder_title", remoteMessage.getData().get("reminder_title"));
                            resultIntent.putExtra("reminder_message", remoteMessage.getData().get("reminder_message"));
                            resultIntent.putExtra("reminder_image", remoteMessage.getData().get("reminder_image"));
                            resultIntent.putExtra("reminder_footer_text", remoteMessage.getData().get("reminder_footer_text"));
                            resultIntent.putExtra("reminder_footer_date", remoteMessage.getData().get("reminder_footer_date"));
                            resultIntent.putExtra("reminder_note_message", remoteMessage.getData().get("reminder_note_message"));
                            resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));


                        } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("EdubaReader_Segue")) {

                            // The reader screen is fed entirely from payload entries, including
                            // "filter_date", "student_id" and "id", so no lookup is needed on
                            // arrival.
                            resultIntent = new Intent(getApplicationContext(), EdubaReader.class);
                            resultIntent.putExtra("reader_page_title", remoteMessage.getData().get("reader_page_title"));
                            resultIntent.putExtra("reader_page_image", remoteMessage.getData().get("reader_page_image"));
                            resultIntent.putExtra("reader_page_text", remoteMessage.getData().get("reader_page_text"));
                            resultIntent.putExtra("reader_page_footer_text", remoteMessage.getData().get("reader_page_footer_text"));
                            resultIntent.putExtra("show_reader_page", remoteMessage.getData().get("show_reader_page"));
                            resultIntent.putExtra("reader_page_type_arrive", remoteMessage.getData().get("reader_page_type_arrive"));
                            resultIntent.putExtra("reader_page_toolbar_image", remoteMessage.getData().get("reader_page_toolbar_image"));
                            resultIntent.putExtra("filter_date", remoteMessage.getData().get("filter_date"));

                            resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));
                            resultIntent.putExtra("id", remoteMessage.getData().get("id"));
                            System.out.println("EdubaReader1 " + remoteMessage.getData());
                        }


                        // The group key ties this notification to group "jalrarix". The identifier
                        // is used both as the PendingIntent request code and as the notification
                        // id.
                        String GROUP_IDENTIFIER = "jalrarix";
                        int NOTIF_IDENTIFIER = 1;
                        PendingIntent pintent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {


                            pintent = PendingIntent.getActivity(this, NOTIF_IDENTIFIER, resultIntent, PendingIntent.FLAG_IMMUTABLE);


                        } else {

                            // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so a second
                            // tap on the same notification does not open the screen again.
                            pintent = PendingIntent.getActivity(this, NOTIF_IDENTIFIER, resultIntent, PendingIntent.FLAG_ONE_SHOT);

                        }

                        // only needed for API 26 and above but no harm keeping it
                        createDefaultChannel(getApplicationContext());

                        // Channel "99" is given to the builder. Below API 26 notification channels
                        // do not exist, so the channel id has no effect on how the notification is
                        // shown.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "99");
                        builder.setContentTitle(myNotification.getTitle());
                        builder.setContentText(myNotification.getBody());
                        // Unlike the API-26 path, the notification is not removed when tapped.
                        builder.setAutoCancel(false);
                        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        builder.setContentIntent(pintent);
                        builder.setContentInfo(myNotification.getTitle());
                        builder.setLargeIcon(icon_BIM);
                        builder.setGroup(GROUP_IDENTIFIER);
                        // Marks the notification as the summary of group "jalrarix".
                        builder.setGroupSummary(true);
                        // Below API 26 the builder's priority, not a channel, decides how
                        // prominently the notification is shown.
                        builder.setPriority(Notification.PRIORITY_HIGH);
                        // Replaced by the later setDefaults call before build, since each call
                        // overwrites the previous defaults value.
                        builder.setDefaults(23);


                        builder.setSmallIcon(R.drawable.ic_jalrarix_colored);


                        // When "picture_url" is present and non-empty, the image is downloaded
                        // synchronously before posting, so the notification waits for the
                        // download. Any IOException is printed and the notification is posted
                        // without the big picture.
                        try {
                            String picture_url = removeData.get("picture_url");

                            if (picture_url != null && !picture_url.equals("")) {
                                URL url = new URL(picture_url);
                                // BitmapFactory.decodeStream returns null when the stream cannot
                                // be decoded into an image.
                                Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                                style.bigPicture(bigPicture);
                                // In the expanded big-picture view the message body is shown as
                                // the summary line under the image.
                                style.setSummaryText(myNotification.getBody());

                                builder.setStyle(style);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        // This is the defaults value the built notification uses, since it is the
                        // last setDefaults call before build.
                        builder.setDefaults(2);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Posting with id 1 replaces any notification this app currently shows
                        // with the same id.
                        notificationManager.notify(NOTIF_IDENTIFIER, builder.build());


                    }

                }

            }


        } else {

            remoteMessage.getData().size();

        }
    }

    /**
     * Posts the notification on API 26 and above. The title and body come from the parameters,
     * while the target screen and its extras come from the remoteMessage field, so that field must
     * already hold the current message. On older versions the method does nothing after creating
     * the default channel.
     */
    public void showNotification(String title, String body) {


        // Creates the "default" channel, though the notification below is posted on "jalrarix".
        createDefaultChannel(getApplicationContext());

        String id = "jalrarix";
        // Each message's body becomes the "jalrarix" channel description, so the text shown for
        // the channel in system settings follows the latest message.
        String description = body;


        // Everything below depends on channel APIs that exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //    _____________________________API LEVEL 26 O Version AND GREATER_____________________


            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channel "jalrarix" takes the message body as its description. Creating a channel whose
            // id already exists does not reset its settings; only its name and description may
            // change.
            NotificationChannel mChannel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(description);
            // enableLights takes effect only when the channel is first created; a channel that
            // already exists keeps its earlier light setting.
            mChannel.enableLights(true);
            (mNotificationManager).createNotificationChannel(mChannel);


            (mNotificationManager).createNotificationChannel(mChannel);



            // Fallback screen with no extras, kept when the click action is null or unknown.
            Intent resultIntent = new Intent(getApplicationContext(), MainActivityStudentsTabs.class);



            //                        _________________________CHOOSING THE ACTION __________________________msg_______________



            if (remoteMessage.getNotification().getClickAction() == null) {
                // no click action: keep the default screen
            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ScheduleSegue")) {


                resultIntent = new Intent(getApplicationContext(), ScheduleStudent.class);

                resultIntent.putExtra("id", remoteMessage.getData().get("id"));


            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("AttendanceSegue")) {


                resultIntent = new Intent(getApplicationContext(), StudentAttendance.class);

                resultIntent.putExtra("id", remoteMessage.getData().get("id"));

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("GradesSegue")) {

                resultIntent = new Intent(getApplicationContext(), StudentsResultGrades.class);
                resultIntent.putExtra("id", remoteMessage.getData().get("id"));

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("PaymentsSegue")) {

                // Unlike the pre-API-26 path, there is no instructor check here: PaymentsSegue
                // always opens StudentsPayment with the payload's "id".
                resultIntent = new Intent(getApplicationContext(), StudentsPayment.class);
                resultIntent.putExtra("id", remoteMessage.getData().get("id"));

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("HomeworkSegue")) {
                // Prints the data map for homework pushes.
                System.out.println("AssignmentData " + remoteMessage.getData());
                resultIntent = new Intent(getApplicationContext(), AssignmentDetails.class);

                String student_id = remoteMessage.getData().get("student_id");
                String assignment_id = remoteMessage.getData().get("id");
                String course_title = remoteMessage.getData().get("course_title");

                resultIntent.putExtra("id", assignment_id);
                resultIntent.putExtra("course_title", course_title);
                resultIntent.putExtra("student_id", student_id);


            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("HOME")) {

                resultIntent = new Intent(getApplicationContext(), MainActivityStudentsTabs.class);
                resultIntent.putExtra("tab", remoteMessage.getData().get("tab"));


            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("Accounting")) {

                resultIntent = new Intent(getApplicationContext(), OwnerMainActivity.class);

                // Same owner-screen extras as the other path, with "tab" and "id" put in the
                // opposite order, which has no effect on the intent.
                String tab = remoteMessage.getData().get("tab");
                String account_id = remoteMessage.getData().get("id");

                resultIntent.putExtra("tab", tab);
                resultIntent.putExtra("id", account_id);


            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("BusTrackingSegue")) {


                resultIntent = new Intent(getApplicationContext(), MapsActivityDriver.class);
                resultIntent.putExtra("id", remoteMessage.getData().get("id"));

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ChatSegue")) {
                resultIntent = new Intent(getApplicationContext(), MainChat.class);
                if (remoteMessage.getData().containsKey("tab")) {
                    // Chat routing matches the other path: extras for the family and course-group
                    // tabs only, and MainChat alone otherwise.
                    if (remoteMessage.getData().get("tab").equalsIgnoreCase(getResources().getString(R.string.FLAG_STUDENT_EDUBA_FAMILY))) {
                        resultIntent.putExtra(getResources().getString(R.string.act_eduba_family), getResources().getString(R.string.act_eduba_family));
                        resultIntent.putExtra("tab", getResources().getString(R.string.act_eduba_family));
                    } else if (remoteMessage.getData().get("tab").equalsIgnoreCase(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT))) {
                        resultIntent.putExtra(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT), getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT));
                        resultIntent.putExtra("group_id", remoteMessage.getData().get("group_id"));
                        resultIntent.putExtra("tab", getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT));
                        resultIntent.putExtra("image", remoteMessage.getData().get("image"));
                        resultIntent.putExtra("tab_title", remoteMessage.getData().get("tab_title"));

                        if (remoteMessage.getData().containsKey("section_id")) {
                            resultIntent.putExtra("section_id", remoteMessage.getData().get("section_id"));
                        }


                    }
                }

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("HOME_INSTRUCTOR")) {
                resultIntent = new Intent(getApplicationContext(), MainActivityInstructorTabs.class);
            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("PaymentsSegue_INSTRUCTOR")) {

                resultIntent = new Intent(getApplicationContext(), InstructorPayment.class);

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("FileSegue")) {

                resultIntent = new Intent(getApplicationContext(), MainFiles.class);

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ClassroomSegue")) {
                resultIntent = new Intent(getApplicationContext(), EdubClassRoomMain.class);
                resultIntent.putExtra("course", remoteMessage.getData().get("course"));
                resultIntent.putExtra("tab_title", remoteMessage.getData().get("tab_title"));
                resultIntent.putExtra("folder", remoteMessage.getData().get("folder"));
                resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));

                System.out.println("DataAAAA" + remoteMessage.getData());
            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("ExamSegue")) {

                // Prints the data map for exam pushes on this path.
                System.out.println("Remoteee2 " + remoteMessage.getData());


                String single_view = remoteMessage.getData().get("single_exam");

                // An ExamSegue push without "single_exam" fails here, as on the other path.
                if (single_view.equalsIgnoreCase("true")) {


                    resultIntent = new Intent(getApplicationContext(), OnlineExams.class);

                    resultIntent.putExtra("id", remoteMessage.getData().get("id"));
                    resultIntent.putExtra("single_exam", remoteMessage.getData().get("single_exam"));
                    resultIntent.putExtra("seeing_correction", remoteMessage.getData().get("seeing_correction"));
                    resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));
                    resultIntent.putExtra("url", remoteMessage.getData().get("url"));


                } else {

                    resultIntent = new Intent(getApplicationContext(), OnlineExams.class);
                    resultIntent.putExtra("id", remoteMessage.getData().get("id"));
                    resultIntent.putExtra("single_exam", remoteMessage.getData().get("single_exam"));
                    resultIntent.putExtra("seeing_correction", remoteMessage.getData().get("seeing_correction"));
                    resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));
                    resultIntent.putExtra("url", remoteMessage.getData().get("url"));
                    resultIntent.putExtra("tab", remoteMessage.getData().get("tab"));

                }

            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("PaymentAnnouncement_Segue")) {

                // Reminder extras copied one to one from the payload, the same set as on the other
                // path.
                resultIntent = new Intent(getApplicationContext(), PaymentAnnouncements.class);
                resultIntent.putExtra("reminder_title", remoteMessage.getData().get("reminder_title"));
                resultIntent.putExtra("reminder_message", remoteMessage.getData().get("reminder_message"));
                resultIntent.putExtra("reminder_image", remoteMessage.getData().get("reminder_image"));
                resultIntent.putExtra("reminder_footer_text", remoteMessage.getData().get("reminder_footer_text"));
                resultIntent.putExtra("reminder_footer_date", remoteMessage.getData().get("reminder_footer_date"));
                resultIntent.putExtra("reminder_note_message", remoteMessage.getData().get("reminder_note_message"));
                resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));


            } else if (remoteMessage.getNotification().getClickAction().trim().equalsIgnoreCase("EdubaReader_Segue")) {

                // Reader extras copied one to one from the payload, the same set as on the other
                // path.
                resultIntent = new Intent(getApplicationContext(), EdubaReader.class);
                resultIntent.putExtra("reader_page_title", remoteMessage.getData().get("reader_page_title"));
                resultIntent.putExtra("reader_page_image", remoteMessage.getData().get("reader_page_image"));
                resultIntent.putExtra("reader_page_text", remoteMessage.getData().get("reader_page_text"));
                resultIntent.putExtra("reader_page_footer_text", remoteMessage.getData().get("reader_page_footer_text"));
                resultIntent.putExtra("show_reader_page", remoteMessage.getData().get("show_reader_page"));
                resultIntent.putExtra("reader_page_type_arrive", remoteMessage.getData().get("reader_page_type_arrive"));
                resultIntent.putExtra("reader_page_toolbar_image", remoteMessage.getData().get("reader_page_toolbar_image"));
                resultIntent.putExtra("filter_date", remoteMessage.getData().get("filter_date"));

                resultIntent.putExtra("student_id", remoteMessage.getData().get("student_id"));
                resultIntent.putExtra("id", remoteMessage.getData().get("id"));
                System.out.println("EdubaReader2 " + remoteMessage.getData());
            }


            // NEW_TASK is needed to start an activity from outside an activity context, such as
            // this service.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            PendingIntent pintent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                // Request code 123 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all
                // intents that differ only in extras, replacing those extras each time. For
                // example, ScheduleSegue with id 5 and then with id 9 leaves a single
                // PendingIntent carrying 9. From API 31 a mutability flag is required, so
                // FLAG_IMMUTABLE is added.
                pintent = PendingIntent.getActivity(this, 123, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            } else {
                // Before API 31 no mutability flag is needed; this call uses the application
                // context rather than the service.
                pintent = PendingIntent.getActivity(getApplicationContext(), 123, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            // This uses channel id "jalrarix", the channel created just above, rather than the
            // "default" channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), id);
            builder.setSmallIcon(R.drawable.ic_jalrarix_colored);
            builder.setChannelId(id);
            builder.setContentTitle(title);
            builder.setContentText(body);
            // This path removes the notification when tapped, unlike the pre-API-26 builder.
            builder.setAutoCancel(true);
            builder.setContentIntent(pintent);
            builder.setContentText(body);

            // Uses the same id 1 as the pre-API-26 path, so at most one notification from this
            // service is shown at a time.
            mNotificationManager.notify(1, builder.build());


        }

    }


    /**
     * Makes sure the channel "default" exists. Below API 26 it returns at once, since channels do
     * not exist there. Creating a channel that already exists changes at most its name and
     * description, so calling this for every message is harmless.
     */
    public void createDefaultChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }


        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Created with default importance. Once the channel exists, only its name and description
        // can change on later calls; its importance stays as first set.
        NotificationChannel ch = new NotificationChannel("default", "idc", NotificationManager.IMPORTANCE_DEFAULT);
        ch.setDescription("idc category");

        nm.createNotificationChannel(ch);

    }

}
