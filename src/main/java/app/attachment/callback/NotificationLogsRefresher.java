/*
 * Switches the notification logs screen from its loading state to the list by stopping the
 * shimmer, hiding the loader and showing recyclerView. It touches views, so it must run on the UI
 * thread.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.NotificationLogs;

public class NotificationLogsRefresher implements Runnable {
    public final NotificationLogs logs;

    public NotificationLogsRefresher(NotificationLogs notificationLogs) {
        this.logs = notificationLogs;
    }

    @Override
    public void run() {
        logs.shimmerLoad.stopShimmer();
        logs.load.setVisibility(View.GONE);
        // Resetting to child 0 makes the loader show its first child the next time it becomes
        // visible.
        logs.load.setDisplayedChild(0);
        // The second placeholder is stopped and hidden only when it is currently visible.
        if (logs.notificationFlipper.getVisibility() == View.VISIBLE) {
            logs.value.stopShimmer();
            logs.notificationFlipper.setVisibility(View.GONE);
        }
        logs.recyclerView.setVisibility(View.VISIBLE);
    }
}
