/*
 * Calls NotificationActionReceiver directly with the intents that a live-session notification's
 * actions would send, and checks which activity it starts. tap builds each intent with the same
 * session link, course id and open flag, then reads the next started activity. Reading it also
 * removes it from the queue, so each check sees only its own start.
 */
package com.jalrarix.platforms.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalrarix.platforms.school.EdubaVideoCallMeetings;
import com.jalrarix.platforms.school.EndSessionConference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A tap on the live-session notification's action, as the notification's PendingIntent sends it. */
    private Intent tap(String action) {
        new NotificationActionReceiver().onReceive(app, new Intent(action).putExtra("join_session", "http://127.0.0.1/s/9")
                .putExtra("course_id", "21").putExtra("is_open", true));
        // Null here means the receiver started nothing for that action.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachKnownActionOpensItsScreenAndOthersOpenNothing() {
        Intent end = tap("DELETE");
        assertEquals(EndSessionConference.class.getName(), end.getComponent().getClassName());
        // The end-session screen gets a flag extra whose key and value are the same string.
        assertEquals("cancel_session_from_notification", end.getStringExtra("cancel_session_from_notification"));
        for (String action : new String[]{"view", "main"}) {
            Intent join = tap(action);
            assertEquals(EdubaVideoCallMeetings.class.getName(), join.getComponent().getClassName());
            assertEquals("http://127.0.0.1/s/9", join.getStringExtra("join_session"));
            // view and main both lead to the call screen, with the link and the open flag passed
            // through.
            assertEquals(true, join.getBooleanExtra("is_open", false));
        }
        assertNull(tap("other"));
        // An intent with no action and no extras must not start anything either.
        new NotificationActionReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
