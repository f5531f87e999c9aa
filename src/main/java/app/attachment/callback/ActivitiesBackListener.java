/*
 * Handles the back button on the activity details screen: a press while fullscreen only leaves
 * fullscreen, and otherwise it closes the screen.
 */
package app.attachment.callback;

import android.os.Build;
import android.view.View;

import com.jalrarix.platforms.school.ActivitiesDetails;

public class ActivitiesBackListener implements View.OnClickListener {
    public final ActivitiesDetails details;

    public ActivitiesBackListener(ActivitiesDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        if (details.isFullscreen) {

            details.toggleFullscreen();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21, finishAfterTransition lets a shared-element return transition play
                // before the activity closes; older versions just finish.
                details.finishAfterTransition();
            } else {
                details.finish();
            }
        }
    }
}
