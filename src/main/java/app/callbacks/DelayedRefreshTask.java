/*
 * Holds one of four screens or adapters as a plain Object and, when run, acts on whichever kind it
 * is. Only the constructors set the target, so the final else can safely cast to
 * NotificationLogAdapter. The three screens get their loading flipper hidden, and the log adapter
 * gets a null item appended.
 */
package app.callbacks;

import app.dashboard.NotificationLogAdapter;
import app.home.HomeInstructorFragment;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainQuickAction;

/**
 * Posted after a reply or a load-more request: on the instructor homes and the quick actions it
 * hides the loading flipper so the filled page shows; on the notification log it adds the
 * load-more row (a null item).
 */
public final class DelayedRefreshTask implements Runnable {
    /**
     * Typed as Object so one task class can carry any of the four targets. Only the constructors
     * set it.
     */
    public final Object target;

    public DelayedRefreshTask(HomeInstructorFragment fragment) {
        this.target = fragment;
    }

    public DelayedRefreshTask(NotificationLogAdapter adapter) {
        this.target = adapter;
    }

    public DelayedRefreshTask(InstructorMainActivity activity) {
        this.target = activity;
    }

    public DelayedRefreshTask(MainQuickAction activity) {
        this.target = activity;
    }

    @Override
    public void run() {
        // Each of these branches reaches its binding's viewFlipper, so the binding must exist
        // before the task runs.
        if (target instanceof HomeInstructorFragment) {
            ((HomeInstructorFragment) target).binding.viewFlipper.setVisibility(android.view.View.GONE);
        } else if (target instanceof InstructorMainActivity) {
            ((InstructorMainActivity) target).binding.viewFlipper.setVisibility(android.view.View.GONE);
        } else if (target instanceof MainQuickAction) {
            ((MainQuickAction) target).binding.viewFlipper.setVisibility(android.view.View.GONE);
        } else {
            NotificationLogAdapter adapter = (NotificationLogAdapter) target;
            // The null item is the log's load-more row. Notifying only the insert at size minus
            // one animates just that row, for example index 5 after five items.
            adapter.items.add(null);
            adapter.notifyItemInserted(adapter.items.size() - 1);
        }
    }
}
