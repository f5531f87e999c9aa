/*
 * Volley response listener for submit and unsubmit requests. It first re-enables the send layout
 * and hides whichever spinner is showing, then parses the JSON reply. An error reply is shown as a
 * toast. A success reply stores the submitted flag, refreshes the view state and, when a message
 * object is present, updates the ribbon, shows a snackbar for submissions and optionally finishes
 * the screen.
 */
package app.attachment.callback;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;
import androidx.core.content.ContextCompat;
import com.android.volley.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Response callback for assignment submission requests in AssignmentDetails.
 * Finishes the activity on success when finishOnSuccess is set.
 */
public class SubmissionResponseCallback implements Response.Listener {

    public final AssignmentDetails details;
    public final boolean submitted;
    /**
     * When true, a successful reply with a message object also posts the due timestamp to EventBus
     * and closes the activity.
     */
    public final boolean finishOnSuccess;

    public SubmissionResponseCallback(AssignmentDetails details,
                                      boolean submitted,
                                      boolean finishOnSuccess) {
        this.details = details;
        this.submitted = submitted;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes a String reply. Any other type throws, and the generic catch below
        // handles it.
        String json = (String) response;
        try {
            details.sendAssignmentLayout.setEnabled(true);
            details.submitIcon.setVisibility(View.VISIBLE);
            // Either spinner may be showing, depending on whether this reply is for a submit or an
            // unsubmit.
            if (details.unsubmitProgress.getVisibility() == View.VISIBLE) {
                details.unsubmitProgress.setVisibility(View.GONE);
            }
            if (details.assignmentProgress.getVisibility() == View.VISIBLE) {
                details.assignmentProgress.setVisibility(View.GONE);
            }

            JSONObject resp = new JSONObject(json);
            // getBoolean throws if "error" is missing or not a boolean, which skips straight to
            // the catch.
            if (Boolean.valueOf(resp.getBoolean("error"))) {
                JSONObject errMsg = resp.getJSONObject("message");
                String msg = errMsg.getString("error_message");
                Toast.makeText(details.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            } else {
                // The flag passed at construction becomes the new state and drives the shared
                // view-state update.
                details.isSubmitted = submitted;
                AssignmentDetails.updateViewState(details,
                        details.isSubmitted,
                        details.isPastDue,
                        details.hasAttachments,
                        details.studentCanUpload,
                        details.requiresSolution);

                // Status, ribbon, snackbar and finish all depend on the "message" object being
                // present. A success reply without it only updates the view state.
                if (resp.has("message")) {
                    JSONObject data = resp.getJSONObject("message");
                    details.submissionStatus = data.getString("submission_status");
                    details.updateSubmissionRibbon(details.submissionStatus);

                    if (details.isSubmitted) {
                        Snackbar snackbar = Snackbar.make(details.coordinatorRoot,
                                details.coordinatorRoot.getResources().getText(R.string.assignment_submitted), 0);
                        ColorStateList valueOf = ColorStateList.valueOf(
                                ContextCompat.getColor(details, R.color.green_sent));
                        snackbar.getView().setBackgroundTintList(valueOf);
                        snackbar.show();
                    }

                    if (finishOnSuccess) {
                        // The due timestamp is posted as a string before finish(), so subscribers
                        // receive it while the activity is still open.
                        EventBus.getDefault().post(String.valueOf(details.dueDateTimestamp));
                        details.finish();
                    }
                }
            }
        } catch (Exception e2) {
            // On any failure, only the send layout is re-enabled. No toast or state change
            // follows.
            details.sendAssignmentLayout.setEnabled(true);
        }
    }
}
