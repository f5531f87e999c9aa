/*
 * UI-thread task that shows the empty-notifications illustration. It acts only when the array it
 * was built with has length 0, hiding the loader and showing flipper child 1 with the no-files
 * image and the empty message.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.NotificationLogs;

import org.json.JSONArray;

/**
 * UI-thread Runnable that shows the "no notifications" illustration
 * when the notification array is empty.
 */
public class NotificationEmptyStateRunnable implements Runnable {

    public final NotificationLogs logs;
    public final JSONArray array;

    public NotificationEmptyStateRunnable(NotificationLogs logs, JSONArray array) {
        this.logs = logs;
        this.array = array;
    }

    @Override
    public void run() {
        // A non-empty array leaves every view unchanged, including the loader.
        if (array.length() == 0) {
            logs.load.setVisibility(View.GONE);
            logs.notificationFlipper.setVisibility(View.VISIBLE);
            // Child 1 is the same page the error task uses. Here the image is made visible, while
            // the error task hides it.
            logs.notificationFlipper.setDisplayedChild(1);
            logs.illustration_image.setVisibility(View.VISIBLE);
            logs.illustration_image.setImageResource(R.drawable.no_files_added);
            logs.illustration_title.setText(logs.getResources().getString(R.string.empty_notification_msg));
        }
    }
}
