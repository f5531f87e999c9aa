/*
 * Volley error listener that puts the assignment details screen into its retry state. It shows
 * mainFlipper on child 1, hides the connection spinner, shows the try-again text and re-enables
 * the send layout, so nothing stays locked after a failed request.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.AssignmentDetails;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for requests in AssignmentDetails.
 * Shows a "try again" UI when the request fails.
 */
public class AssignmentLoadErrorCallback implements Response.ErrorListener {

    public final AssignmentDetails details;

    public AssignmentLoadErrorCallback(AssignmentDetails details) {
        this.details = details;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        details.mainFlipper.setVisibility(View.VISIBLE);
        details.mainFlipper.setDisplayedChild(1);
        details.connectionProgress.setVisibility(View.GONE);
        details.tryAgainText.setVisibility(View.VISIBLE);
        details.sendAssignmentLayout.setEnabled(true);
    }
}
