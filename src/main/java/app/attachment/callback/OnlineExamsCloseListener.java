/*
 * Closes the online exams screen by finishing the activity and clearing every sticky event held by
 * the default EventBus, so later subscribers don't receive stale ones. It also replaces the exit
 * animation with a fade-out.
 */
package app.attachment.callback;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.jalrarix.platforms.school.OnlineExams;

public class OnlineExamsCloseListener implements View.OnClickListener {
    public final OnlineExams exams;

    public OnlineExamsCloseListener(OnlineExams onlineExams) {
        this.exams = onlineExams;
    }

    @Override
    public void onClick(View view) {
        this.exams.finish();
        EventBus.getDefault().removeAllStickyEvents();
        // This must follow finish(); the 0 means no enter animation for the screen underneath.
        this.exams.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
