package app.callbacks;

import android.content.Context;

import app.home.InstructorNotificationLogFragment;
import app.home2.NotificationLogsFragment;
import app.http.ErrorMessageRunnable;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;
import com.jalrarix.platforms.R;

import org.json.JSONArray;

/**
 * Posted after a notification log's first page has loaded: when the page came back with no items,
 * the log's illustration shows the empty message in place of the list.
 */
public final class EmptyLogRunnable implements Runnable {
    public final JSONArray items;
    public final Runnable emptyMessage;

    public EmptyLogRunnable(JSONArray items, InstructorNotificationLog activity) {
        this.items = items;
        this.emptyMessage = new ErrorMessageRunnable(activity, true, message(activity));
    }

    public EmptyLogRunnable(JSONArray items, InstructorNotificationLogFragment fragment) {
        this.items = items;
        this.emptyMessage = new ErrorMessageRunnable(fragment, true, message(fragment.requireContext()));
    }

    public EmptyLogRunnable(JSONArray items, NotificationLogsFragment fragment) {
        this.items = items;
        this.emptyMessage = new ErrorMessageRunnable(fragment, true, message(fragment.requireContext()));
    }

    private static String message(Context context) {
        return context.getString(R.string.empty_notification_msg);
    }

    @Override
    public void run() {
        if (items.length() == 0) {
            emptyMessage.run();
        }
    }
}
