package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.AssignmentDetails;

import org.greenrobot.eventbus.EventBus;

/**
 * Close / back button click listener for AssignmentDetails.
 * Posts the dueDateTimestamp to EventBus, then:
 * - If hasAttachments && !submitted: shows the discard dialog
 * - Otherwise: calls finish()
 */
public class AssignmentCloseClickListener implements View.OnClickListener {

    public final AssignmentDetails details;

    public AssignmentCloseClickListener(AssignmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // The due timestamp is posted as a String on every close, before either branch runs.
        // Subscribers receive it even when the discard dialog opens instead of finishing.
        EventBus.getDefault().post(String.valueOf(details.dueDateTimestamp));

        if (details.hasAttachments && !details.isSubmitted) {
            details.showExitConfirmation();
        } else {
            details.finish();
        }
    }
}
