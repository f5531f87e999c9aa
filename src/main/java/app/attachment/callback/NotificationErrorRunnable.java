/*
 * UI-thread task that shows the notification error state. It hides the loader and the list, shows
 * flipper child 1 without its image, and sets the title to either the given message or a generic
 * error string.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.NotificationLogs;

/**
 * UI-thread Runnable that shows the error state.
 * Shows either a custom error message or a generic error message.
 */
public class NotificationErrorRunnable implements Runnable {

    public final NotificationLogs logs;
    /**
     * When true, message is displayed as is. When false, it is ignored in favour of the generic
     * error text.
     */
    public final boolean success;
    public final String message;

    public NotificationErrorRunnable(NotificationLogs logs, boolean success, String message) {
        this.logs = logs;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        logs.load.setVisibility(View.GONE);
        // The recycler is hidden here, which the empty-state task does not do.
        logs.recyclerView.setVisibility(View.GONE);
        logs.notificationFlipper.setVisibility(View.VISIBLE);
        logs.notificationFlipper.setDisplayedChild(1);
        logs.illustration_image.setVisibility(View.GONE);

        if (success) {
            logs.illustration_title.setText(message);
        } else {
            logs.illustration_title.setText(logs.getResources().getString(R.string.error_msg));
        }
    }
}
