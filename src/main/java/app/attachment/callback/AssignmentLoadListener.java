/*
 * Retry button for the assignment screen: it shows the progress indicator, hides the try-again
 * text and reloads the assignment details.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.AssignmentDetails;

import org.json.JSONException;

public class AssignmentLoadListener implements View.OnClickListener {
    public final AssignmentDetails details;

    public AssignmentLoadListener(AssignmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.connectionProgress.setVisibility(View.VISIBLE);
        details.tryAgainText.setVisibility(View.GONE);
        try {
            details.loadAssignmentDetails();
        } catch (JSONException ignored) {
            details.connectionProgress.setVisibility(View.GONE);
            details.tryAgainText.setVisibility(View.VISIBLE);
        }
    }
}
