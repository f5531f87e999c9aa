package app.attachment.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.chat.model.ChatMessage;

import com.jalrarix.platforms.school.AssignmentDetails;

import org.json.JSONException;

/**
 * AssignmentDetailsUploadRetryListener
 * Dialog button listener that deletes an assignment attachment
 */
public class AssignmentDetailsUploadRetryListener implements DialogInterface.OnClickListener {
    /** Reference to the activity */
    public final AssignmentDetails details;

    /** Reference to the image view showing the attachment preview */
    public final ImageView image;

    /** Reference to the progress bar shown during operations */
    public final ProgressBar progressBar;

    /** Position of the attachment in the attachments list */
    public final int position;

    /** Reference to the chat message for the attachment */
    public final ChatMessage callback;

    /**
     * Constructs a new AssignmentDetailsUploadRetryListener
     * @param details Reference to the activity
     * @param imageView Image view showing the attachment preview
     * @param progressBar Progress bar for showing operation status
     * @param position Position of the attachment in the list
     * @param activationEmail Chat message associated with the attachment
     */
    public AssignmentDetailsUploadRetryListener(AssignmentDetails details, ImageView imageView, ProgressBar progressBar, int position, ChatMessage activationEmail) {
        this.details = details;
        this.image = imageView;
        this.progressBar = progressBar;
        this.position = position;
        // The ChatMessage is kept as callback and passed on unchanged to deleteUploadedFile.
        this.callback = activationEmail;
    }

    /**
     * Called when the dialog button is clicked
     * Shows the progress bar and deletes the attachment
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The image is hidden and the progress bar shown before deleteUploadedFile runs. The same
        // two views and the position captured when the dialog was built are handed to it.
        try {
            // Prepare UI for the operation
            image.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // Execute the delete operation
            AssignmentDetails.deleteUploadedFile(details, position, callback, image, progressBar);
        } catch (JSONException e) {
            // Silently handle any JSON parsing errors
        }
    }
}
