/*
 * Holds a loaded page's items and the screen that asked for them, typed as Object. One constructor
 * per owner type means only those three can be passed in. run checks the items first, then finds
 * the owner with instanceof. Every branch applies the same five steps to that screen's binding:
 * hide the list, show the flipper, switch it to its second child, hide the image and set the empty
 * message.
 */
package g5;

import android.view.View;

import app.home.InstructorNotificationLogFragment;
import app.home2.NotificationLogsFragment;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;
import com.jalrarix.platforms.R;

import org.json.JSONArray;

/**
 * Posted after a notification-log page has loaded: when the page brought no items, the screen
 * that asked for it shows its illustration with the "no notifications" message instead of the
 * list (the same views that ErrorMessageRunnable uses for errors). A page with items changes
 * nothing.
 */
public final class EmptyLogRunnable implements Runnable {

    /**
     * Must not be null, since run calls length() on it before anything else.
     */
    public final JSONArray items;
    /**
     * Object lets one field hold any of the three owners; the three constructors restrict which
     * types can reach it.
     */
    public final Object owner;

    public EmptyLogRunnable(JSONArray items, InstructorNotificationLog owner) {
        this.items = items;
        this.owner = owner;
    }

    public EmptyLogRunnable(JSONArray items, InstructorNotificationLogFragment owner) {
        this.items = items;
        this.owner = owner;
    }

    public EmptyLogRunnable(JSONArray items, NotificationLogsFragment owner) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Example: a page with 3 items returns here and leaves the list as it was.
        if (items.length() != 0) {
            return;
        }
        if (owner instanceof InstructorNotificationLog) {
            InstructorNotificationLog activity = (InstructorNotificationLog) owner;
            activity.binding.recyclerView.setVisibility(View.GONE);
            activity.binding.contentFlipper.setVisibility(View.VISIBLE);
            // Index 1 is the flipper's second child, the panel shown for an empty page.
            activity.binding.contentFlipper.setDisplayedChild(1);
            // The image is hidden so only the message title remains in the illustration.
            activity.binding.illustrationInclude.illustrationImage.setVisibility(View.GONE);
            activity.binding.illustrationInclude.illustrationTitle.setText(activity.getString(R.string.empty_notification_msg));
        } else if (owner instanceof InstructorNotificationLogFragment) {
            InstructorNotificationLogFragment fragment = (InstructorNotificationLogFragment) owner;
            fragment.binding.recyclerView.setVisibility(View.GONE);
            fragment.binding.contentFlipper.setVisibility(View.VISIBLE);
            fragment.binding.contentFlipper.setDisplayedChild(1);
            fragment.binding.illustrationInclude.illustrationImage.setVisibility(View.GONE);
            fragment.binding.illustrationInclude.illustrationTitle.setText(fragment.getString(R.string.empty_notification_msg));
        } else {
            NotificationLogsFragment fragment = (NotificationLogsFragment) owner;
            // This fragment's binding is read through getBinding(), and its views carry their own
            // names.
            fragment.getBinding().recyclerNotifications.setVisibility(View.GONE);
            fragment.getBinding().flipperSecondary.setVisibility(View.VISIBLE);
            fragment.getBinding().flipperSecondary.setDisplayedChild(1);
            fragment.getBinding().illustrationHolder.illustrationImage.setVisibility(View.GONE);
            fragment.getBinding().illustrationHolder.illustrationTitle.setText(fragment.getString(R.string.empty_notification_msg));
        }
    }
}
