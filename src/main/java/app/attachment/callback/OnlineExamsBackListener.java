/*
 * Back button of the online exam web view screen.
 */
package app.attachment.callback;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.jalrarix.platforms.school.OnlineExamsWebView;

public class OnlineExamsBackListener implements View.OnClickListener {
    public final OnlineExamsWebView view;

    public OnlineExamsBackListener(OnlineExamsWebView ob) {
        view = ob;
    }

    @Override
    public void onClick(View v) {
        // During an exam a confirmation dialog is shown; in correction mode the screen closes at
        // once after the sticky events are cleared.
        if (!view.isCorrection) {
            view.showExitDialog();
        } else {
            // Clearing sticky events keeps later subscribers from receiving stale exam events.
            EventBus.getDefault().removeAllStickyEvents();
            view.finish();
        }
    }
}
