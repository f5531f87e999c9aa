package app.attachment.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalrarix.platforms.school.AssignmentDetails;

import org.json.JSONException;

import app.chat.model.ChatMessage;

/** Yes on the delete dialog of a student's file: shows the row's progress and asks the server to delete it. */
public class AssignmentDetailsDeleteFileListener implements DialogInterface.OnClickListener {
    public final AssignmentDetails details;
    public final ImageView deleteIcon;
    public final ProgressBar deleteProgress;
    public final int position;
    public final ChatMessage item;

    public AssignmentDetailsDeleteFileListener(AssignmentDetails details, ImageView deleteIcon, ProgressBar deleteProgress, int position, ChatMessage item) {
        this.details = details;
        this.deleteIcon = deleteIcon;
        this.deleteProgress = deleteProgress;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteIcon.setVisibility(View.GONE);
        deleteProgress.setVisibility(View.VISIBLE);
        try {
            AssignmentDetails.deleteUploadedFile(details, position, item, deleteIcon, deleteProgress);
        } catch (JSONException e) {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteProgress.setVisibility(View.GONE);
        }
    }
}
