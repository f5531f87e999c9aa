/*
 * Feeds push messages to the messaging service the manifest registers, then inspects the
 * notification it posts or the broadcast it sends instead. message builds a RemoteMessage from a
 * Bundle of notification fields plus data pairs. receive clears old notifications, resolves and
 * creates the service, calls onMessageReceived and reads the result. tap reads the intent that a
 * notification's content PendingIntent would launch. The tests follow every click action to its
 * screen, check the fallback for unknown and missing actions, open the bus map from a tap, and
 * check that a chat message for an open chat skips the notification.
 */
package com.jalrarix.platforms.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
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
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Server;
import testsupport.StudentSession;

/** Push messages as the device hands them to the messaging service, and the notifications they post. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Only the bus test starts a server, but this stop runs after every test.
        Server.stop();
    }

    /** A notification message as it arrives: its title, body and click action, and its data. */
    private static RemoteMessage message(String action, String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        // RemoteMessage reads the notification part from these gcm.notification keys; the title
        // and body repeat the action so each case can be told apart in the assertions.
        bundle.putString("gcm.notification.title", "Title of " + action);
        bundle.putString("gcm.notification.body", "Body of " + action);
        bundle.putString("gcm.notification.click_action", action);
        // data is read as key, value pairs; an odd count makes the last data[i + 1] fall out of
        // range.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Hands the message to the service that the package manager resolves for the device's messaging
     * event (as the manifest declares it) and returns the notification it posted (null if none).
     */
    private Notification receive(RemoteMessage message) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing first makes sure the notification read afterwards was posted by this message
        // and not left over from the previous call.
        manager.cancelAll();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The class is looked up through the package manager, so the test exercises whatever
        // service the manifest declares for the messaging event.
        Class<? extends FirebaseMessagingService> service = Class.forName(
                app.getPackageManager().resolveService(event, 0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        Robolectric.buildService(service, event).create().get().onMessageReceived(message);
        // Only id 1 is read, so a message that posts under another id, or posts nothing, yields
        // null.
        return shadowOf(manager).getNotification(1);
    }

    /** Where a tap on the notification goes. */
    private static Intent tap(Notification notification) {
        // The saved intent is the one the PendingIntent wraps, which is what opening the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachActionPostsANotificationThatOpensItsScreen() throws Exception {
        // Each action is paired with the screen its tap must open; SomethingNew has no screen of
        // its own and must fall back to the students' home tabs.
        Object[][] actions = {
                {"ScheduleSegue", ScheduleStudent.class}, {"AttendanceSegue", StudentAttendance.class},
                {"GradesSegue", StudentsResultGrades.class}, {"PaymentsSegue", StudentsPayment.class},
                {"HomeworkSegue", AssignmentDetails.class}, {"HOME", MainActivityStudentsTabs.class},
                {"Accounting", OwnerMainActivity.class}, {"BusTrackingSegue", MapsActivityDriver.class},
                {"ChatSegue", MainChat.class}, {"HOME_INSTRUCTOR", MainActivityInstructorTabs.class},
                {"PaymentsSegue_INSTRUCTOR", InstructorPayment.class}, {"FileSegue", MainFiles.class},
                {"ClassroomSegue", EdubClassRoomMain.class}, {"ExamSegue", OnlineExams.class},
                {"PaymentAnnouncement_Segue", PaymentAnnouncements.class}, {"EdubaReader_Segue", EdubaReader.class},
                {"SomethingNew", MainActivityStudentsTabs.class}};
        for (Object[] action : actions) {
            // Every message carries the same data, so only the click action differs between cases.
            Notification notification = receive(message((String) action[0], "id", "7", "single_exam", "true"));
            assertEquals("Title of " + action[0], shadowOf(notification).getContentTitle().toString());
            assertEquals("Body of " + action[0], shadowOf(notification).getContentText().toString());
            assertEquals(action[0].toString(), ((Class<?>) action[1]).getName(), tap(notification).getComponent().getClassName());
        }
        // The message data has to reach the screen's intent: the values 12 and Science come
        // through as string extras.
        Intent homework = tap(receive(message("HomeworkSegue", "id", "12", "course_title", "Science", "student_id", "101")));
        assertEquals("12", homework.getStringExtra("id"));
        assertEquals("Science", homework.getStringExtra("course_title"));
    }

    @Test
    public void aMessageWithNoActionPostsANotificationThatOpensTheHomeScreen() throws Exception {
        // A null action is concatenated as "null", so the body reads "Body of null", and the tap
        // still goes to the students' home tabs.
        Notification notification = receive(message(null, "id", "7"));
        assertEquals("Body of null", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivityStudentsTabs.class.getName(), tap(notification).getComponent().getClassName());
    }

    @Test
    public void theBusMessagesTapOpensTheChildsTripMap() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The parent session is needed so the map that the tap opens can look up the child's trip.
        StudentSession.login("parent", "parent123");
        Intent tap = tap(receive(message("BusTrackingSegue", "id", "102")));
        // The notification's intent is used as it is to build the map, which shows that it carries
        // what the screen needs to find trip-1.
        MapsActivityDriver map = Robolectric.buildActivity(MapsActivityDriver.class, tap).setup().get();
        Server.await(() -> map.viewFlipper.getVisibility() == View.GONE);
        assertEquals("trip-1", map.sessionManager.getBusId());
    }

    @Test
    public void aChatMessageForTheOpenChatGoesToItInsteadOfANotification() throws Exception {
        // Setting chat_active_activity in login.conf makes the service treat a chat as open.
        app.getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit().putBoolean("chat_active_activity", true).commit();
        List<Intent> delivered = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered.add(intent);
            }
        }, new IntentFilter("REQUEST"));
        // Null means nothing was posted under id 1; the data's message value arrives padded with
        // spaces.
        assertNull(receive(message("ChatSegue", "message", " {\"id\":\"5\"} ")));
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // the receiver's list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        // The padding is gone on delivery: " {"id":"5"} " arrives as {"id":"5"}, and the
        // notification body comes along as message.
        assertEquals("{\"id\":\"5\"}", delivered.get(0).getStringExtra("data"));
        assertEquals("Body of ChatSegue", delivered.get(0).getStringExtra("message"));
    }
}
