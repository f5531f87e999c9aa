package app.attachment.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * AssignmentDetailsErrorCallback
 * Handles errors during API calls related to assignment attachments
 * Restores UI to normal state and displays error messages to the user
 */
public class AssignmentDetailsErrorCallback implements Response.ErrorListener {
    /** Reference to the activity */
    public final AssignmentDetails details;
    /** Image view that was hidden during operation and will be shown again */
    public final ImageView image;
    /** Progress bar that was shown during operation and will be hidden */
    public final ProgressBar progressBar;

    /**
     * Constructs a new AssignmentDetailsErrorCallback
     * @param details Reference to the activity
     * @param imageView Image view to restore visibility
     * @param progressBar Progress bar to restore visibility
     */
    public AssignmentDetailsErrorCallback(AssignmentDetails details, ImageView imageView, ProgressBar progressBar) {
        this.details = details;
        this.image = imageView;
        this.progressBar = progressBar;
    }

    /**
     * Called when an error occurs during API call
     * Restores UI visibility and shows error message to user
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Undoes the hide/show done before the request. The VolleyError is not inspected, so every
        // failure shows the same logout_error string.
        image.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(details, R.string.logout_error, Toast.LENGTH_SHORT).show();
    }
}
