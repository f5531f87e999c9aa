package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.SupportActivity;

/**
 * SupportActivityFinishClickListener handles click events that close
 * the SupportActivity.
 */
public class SupportActivityFinishClickListener implements View.OnClickListener{

    /**
     * Reference to the SupportActivity instance
     */
    public final SupportActivity activity;

    /**
     * Constructs a new SupportActivityFinishClickListener
     * @param activity Reference to the SupportActivity instance
     */
    public SupportActivityFinishClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the view is clicked
     * Finishes the activity, returning to the previous screen
     */
    @Override
    public void onClick(View view) {
        // Closes the support screen and returns to the previous activity in the back stack.
        activity.finish();
    }
}
