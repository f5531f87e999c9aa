/*
 * Shows an error state on one of three notification-log screens, packaged as a Runnable. Each
 * constructor records which screen it received as a mode from 0 to 2, together with the target, a
 * flag and a message. run switches on the mode, hides the loading and list views, and shows the
 * second child of the content flipper. It then hides the illustration image and sets the
 * illustration title. The title is the given message when the flag is true and the error_msg
 * string resource otherwise.
 */
package app.http;

import android.view.View;

import app.home.InstructorNotificationLogFragment;
import app.home2.NotificationLogsFragment;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;
import com.jalrarix.platforms.R;

public final class ErrorMessageRunnable implements Runnable {

    /**
     * When true, run shows message as the title; when false, message is not read, so it may be
     * null or empty.
     */
    public final boolean hasDetail;
    public final String message;
    /**
     * Fixed by the constructor that was called: 0, 1 or 2, matching the type of target.
     */
    public final int mode;
    public final Object target;

    public ErrorMessageRunnable(InstructorNotificationLog activity, boolean hasDetail, String message_error) {
        mode = 0;
        this.target = (InstructorNotificationLog) activity;
        this.hasDetail = hasDetail;
        this.message = message_error;
    }
    public ErrorMessageRunnable(InstructorNotificationLogFragment activity, boolean hasDetail, String message_error) {
        mode = 1;
        this.target = (InstructorNotificationLogFragment) activity;
        this.hasDetail = hasDetail;
        this.message = message_error;
    }
    public ErrorMessageRunnable(NotificationLogsFragment activity, boolean error, String message_error) {
        mode = 2;
        this.target = (NotificationLogsFragment) activity;
        this.hasDetail = error;
        this.message = message_error;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                InstructorNotificationLog activity = (InstructorNotificationLog) this.target;
                activity.binding.stateFlipper.setVisibility(View.GONE);
                activity.binding.recyclerView.setVisibility(View.GONE);
                activity.binding.contentFlipper.setVisibility(View.VISIBLE);
                // Switches the content flipper to index 1; NotificationLogListener shows index 0
                // while a fetch is starting.
                activity.binding.contentFlipper.setDisplayedChild(1);
                // Hides the illustration image so only the text title is shown.
                activity.binding.illustrationInclude.illustrationImage.setVisibility(View.GONE);

                if (this.hasDetail) {
                    activity.binding.illustrationInclude.illustrationTitle.setText((CharSequence) this.message);
                } else {
                    // Falls back to the error_msg resource, looked up through the activity's own
                    // resources.
                    activity.binding.illustrationInclude.illustrationTitle.setText((CharSequence) activity.getResources().getString(R.string.error_msg));
                }
                return;
            case 1:
                InstructorNotificationLogFragment fragment = (InstructorNotificationLogFragment)this.target;
                fragment.binding.stateFlipper.setVisibility(View.GONE);
                fragment.binding.recyclerView.setVisibility(View.GONE);
                fragment.binding.contentFlipper.setVisibility(View.VISIBLE);
                fragment.binding.contentFlipper.setDisplayedChild(1);
                fragment.binding.illustrationInclude.illustrationImage.setVisibility(View.GONE);

                if (this.hasDetail) {
                    fragment.binding.illustrationInclude.illustrationTitle.setText((CharSequence) this.message);
                } else {
                    fragment.binding.illustrationInclude.illustrationTitle.setText((CharSequence) fragment.getResources().getString(R.string.error_msg));
                }
                return;
            // Reached by mode 2, the NotificationLogsFragment constructor. Its layout names the
            // views flipperMain, recyclerNotifications, flipperSecondary and illustrationHolder,
            // but the steps are the same as in the other two cases.
            default:
                NotificationLogsFragment fragment1 = (NotificationLogsFragment)this.target;
                fragment1.getBinding().flipperMain.setVisibility(View.GONE);
                fragment1.getBinding().recyclerNotifications.setVisibility(View.GONE);
                fragment1.getBinding().flipperSecondary.setVisibility(View.VISIBLE);
                fragment1.getBinding().flipperSecondary.setDisplayedChild(1);
                fragment1.getBinding().illustrationHolder.illustrationImage.setVisibility(View.GONE);

                if (this.hasDetail) {
                    fragment1.getBinding().illustrationHolder.illustrationTitle.setText((CharSequence) this.message);
                } else {
                    fragment1.getBinding().illustrationHolder.illustrationTitle.setText((CharSequence) fragment1.getResources().getString(R.string.error_msg));
                }
                return;
        }
    }
}
