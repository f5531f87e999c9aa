package app.attachment.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;

import org.json.JSONObject;

import com.android.volley.Response;

/**
 * AssignmentDetailsDeleteCallback
 * Handles the server response after a request to delete an assignment attachment
 * Updates the UI to reflect the changes in the attachment list and submission status
 */
public class AssignmentDetailsDeleteCallback implements Response.Listener {
    /** Reference to the activity */
    public final AssignmentDetails details;
    /** Image view that was showing attachment options (now restored) */
    public final ImageView image;
    /** Progress bar that was shown during deletion (now hidden) */
    public final ProgressBar progressBar;
    /** Position of the deleted attachment in the list */
    public final int position;

    /**
     * Constructs a new AssignmentDetailsDeleteCallback
     * @param details Reference to the activity
     * @param imageView Image view showing attachment options
     * @param progressBar Progress bar shown during deletion
     * @param position Position of the deleted attachment in the list
     */
    public AssignmentDetailsDeleteCallback(AssignmentDetails details, ImageView imageView, ProgressBar progressBar, int position ) {
        this.details = details;
        this.image = imageView;
        this.progressBar = progressBar;
        this.position = position;
    }

    /**
     * Processes the server response from the delete request
     * Updates attachment list and submission status based on the response
     */
    @Override
    public void onResponse(Object resultData) {

        // The cast is outside the try block, so a non-String payload is not caught by the handler
        // below.
        String result = (String) resultData;
        try {
            JSONObject resultObject = new JSONObject(result);
            if (Boolean.valueOf(resultObject.getBoolean("error"))) {
                image.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                String errorMessage = resultObject.getJSONObject("message").getString("error_message");
                Toast.makeText(details.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else if (resultObject.has("message")) {
                JSONObject jsonObject = resultObject.getJSONObject("message");
                // submission_status is stored before the list changes, so updateSubmissionRibbon
                // below receives the new value.
                details.submissionStatus = jsonObject.getString("submission_status");
                image.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);


                // Both removals use the position captured when the delete began. It must still
                // point at this attachment when the response arrives.
                details.attachmentAdapter.items.remove(position);
                details.attachmentAdapter.notifyItemRemoved(position);

                // The range starts at position and ends at attachmentItems.size() - 1. For
                // example, position 2 with 5 attachmentItems gives (2, 4).
                details.attachmentAdapter.notifyItemRangeChanged(position, details.attachmentItems.size() - 1);
                int pendingUploadCount = details.countPendingUploads();
                details.updateSubmissionRibbon(details.submissionStatus);
                // Only when no attachments remain and none are pending is the assignment reset to
                // not sent. The flags are cleared first because updateViewState reads them.
                if ( details.attachmentAdapter.items.size() == 0 && pendingUploadCount == 0 )  {
                    details.isSubmitted = false;
                    details.hasAttachments = false;
                    details.submissionStatusText.setText(details.getResources().getString(R.string.not_sent));

                    AssignmentDetails.updateViewState(details, details.isSubmitted, details.isPastDue, details.hasAttachments, details.studentCanUpload, details.requiresSolution);
                }
            }
        } catch (Exception e) {
            // Any failure, including a parse error or an out-of-range position, restores the image
            // and hides progress before showing a generic error.
            image.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(details, R.string.logout_error, Toast.LENGTH_SHORT).show();
        }
    }
}
