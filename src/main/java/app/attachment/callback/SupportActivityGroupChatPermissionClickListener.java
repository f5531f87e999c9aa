package app.attachment.callback;

import android.view.View;
import android.widget.Toast;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.SupportActivity;

/**
 * SupportActivityGroupChatPermissionClickListener handles click events for the
 * Group Chat button when the user lacks permission to access it.
 * This class provides feedback to the user by displaying a toast message
 * indicating they don't have permission to access group chat functionality.
 */
public class SupportActivityGroupChatPermissionClickListener implements View.OnClickListener {

    /**
     * Reference to the SupportActivity instance
     */
    public final SupportActivity activity;

    /**
     * Constructs a new SupportActivityGroupChatPermissionClickListener
     * @param activity Reference to the SupportActivity instance
     */
    public SupportActivityGroupChatPermissionClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the Group Chat button is clicked but user lacks permission
     * Shows a toast message indicating no permission
     */
    @Override
    public void onClick(View v) {
        // The toast is the only effect of the click, so group chat is never opened from here. The
        // context comes from activity.context and the text from the activity's resources.
        Toast.makeText(activity.context, activity.getResources().getString(R.string.no_permission_group_chat), Toast.LENGTH_SHORT).show();
    }
}
