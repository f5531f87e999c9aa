/*
 * Runnable that sets the stored view to GONE when run, so the view is hidden and takes no layout
 * space; it suits being posted to run later.
 */
package tasks;

import android.app.Activity;
import android.view.View;

/** Hides the unread-messages dot once the chat has been opened. */
public final class DelayedAction implements Runnable {
    public final View dot;
    public final Activity activity;

    public DelayedAction(View dot, Activity activity) {
        this.dot = dot;
        this.activity = activity;
    }

    @Override
    public void run() {
        dot.setVisibility(View.GONE);
    }
}
