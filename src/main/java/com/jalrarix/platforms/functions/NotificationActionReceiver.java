/*
 * Turns notification action broadcasts into activity launches for a video-call session. onReceive
 * matches the intent action without regard to case. "delete" opens EndSessionConference and adds a
 * cancel_session_from_notification marker extra, while "view" and "main" both open
 * EdubaVideoCallMeetings. Every branch copies the same four extras (join_session, txt_session,
 * course_id, is_open) from the broadcast onto the new intent.
 */
package com.jalrarix.platforms.functions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.platforms.school.EdubaVideoCallMeetings;
import com.jalrarix.platforms.school.EndSessionConference;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action launches nothing, and any action other than the three handled
        // here is ignored as well.
        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase("delete")) {
                Intent intent1 = new Intent(context, EndSessionConference.class);
                intent1.putExtra("join_session", intent.getStringExtra("join_session"));
                intent1.putExtra("txt_session", intent.getStringExtra("txt_session"));
                intent1.putExtra("course_id", intent.getStringExtra("course_id"));
                // is_open falls back to false when the broadcast omits it, and missing string
                // extras are passed on as null.
                intent1.putExtra("is_open", intent.getBooleanExtra("is_open", false));
                intent1.putExtra("cancel_session_from_notification", "cancel_session_from_notification");
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an
                // activity, and starting an activity from such a context without it throws.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }else if (intent.getAction().equalsIgnoreCase("view")) {
                Intent intent1 = new Intent(context, EdubaVideoCallMeetings.class);
                intent1.putExtra("join_session", intent.getStringExtra("join_session"));
                intent1.putExtra("txt_session", intent.getStringExtra("txt_session"));
                intent1.putExtra("course_id", intent.getStringExtra("course_id"));
                intent1.putExtra("is_open", intent.getBooleanExtra("is_open", false));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else if (intent.getAction().equalsIgnoreCase("main")) {
                Intent intent1 = new Intent(context, EdubaVideoCallMeetings.class);
                intent1.putExtra("join_session", intent.getStringExtra("join_session"));
                intent1.putExtra("txt_session", intent.getStringExtra("txt_session"));
                intent1.putExtra("course_id", intent.getStringExtra("course_id"));
                intent1.putExtra("is_open", intent.getBooleanExtra("is_open", false));
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }
}
