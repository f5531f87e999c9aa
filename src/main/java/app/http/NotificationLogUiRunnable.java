/*
 * Runs one of two UI updates on the instructor notification log, chosen by mode. Mode 0 stops the
 * loading shimmers and reveals the list; any other value scrolls the filter row to its right end.
 */
package app.http;

import android.view.View;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;

public final class NotificationLogUiRunnable implements Runnable {
    public final int mode;
    public final InstructorNotificationLog activity;

    public NotificationLogUiRunnable(InstructorNotificationLog activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                {
                    InstructorNotificationLog activity = this.activity;
                    activity.binding.shimmerLoading.stopShimmer();
                    activity.binding.stateFlipper.setVisibility(View.GONE);
                    // Resets the state flipper to child 0 while it is hidden, so it shows that
                    // child when it is next made visible.
                    activity.binding.stateFlipper.setDisplayedChild(0);
                    // The header shimmer is stopped and hidden only while the content flipper is
                    // visible.
                    if (activity.binding.contentFlipper.getVisibility() == View.VISIBLE) {
                        activity.binding.shimmerHeader.stopShimmer();
                        activity.binding.shimmerHeader.setVisibility(View.GONE);
                    }

                    activity.binding.recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                {
                    InstructorNotificationLog activity = this.activity;
                    activity.binding.filterScroll.fullScroll(View.FOCUS_RIGHT);
                }
                break;
            }
        }
    }
}
