package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.NotificationLogs;

/**
 * NotificationLogsScrollToBottomRunnable implements Runnable to scroll
 * the notification filter view fully to the right.
 */
public class NotificationLogsScrollToBottomRunnable implements Runnable {
    /**
     * FOCUS_RIGHT scrolls filterScroll to its right end. It does not scroll vertically.
     */
    public final NotificationLogs logs;

    /**
     * Constructor for NotificationLogsScrollToBottomRunnable
     * @param logs The NotificationLogs activity instance containing the filter view
     */
    public NotificationLogsScrollToBottomRunnable(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Executes the full scroll on the filter scroll view
     */
    @Override
    public void run() {
        // Scroll the filter view fully to the right
        logs.filterScroll.fullScroll(View.FOCUS_RIGHT);
    }
}
