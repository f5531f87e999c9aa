package app.callbacks;

import app.dashboard.NotificationLogAdapter;
import app.home.HomeInstructorFragment;

/**
 * Posted after a reply or a load-more request: on the instructor home it hides the loading
 * flipper so the filled page shows; on the notification log it adds the load-more row (a null item).
 */
public final class DelayedRefreshTask implements Runnable {
    public final Object target;

    public DelayedRefreshTask(HomeInstructorFragment fragment) {
        this.target = fragment;
    }

    public DelayedRefreshTask(NotificationLogAdapter adapter) {
        this.target = adapter;
    }

    @Override
    public void run() {
        if (target instanceof HomeInstructorFragment) {
            ((HomeInstructorFragment) target).binding.viewFlipper.setVisibility(android.view.View.GONE);
        } else {
            NotificationLogAdapter adapter = (NotificationLogAdapter) target;
            adapter.getItems().add(null);
            adapter.notifyItemInserted(adapter.getItems().size() - 1);
        }
    }
}
