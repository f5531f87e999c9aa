/*
 * Runnable that hides an unseen-count badge layout, but only when the adapter item at the stored
 * position still has a non-null count other than "0"; SectionAdapter.hideUnSeenWithDelay posts it
 * 800 ms after a row click.
 */
package app.assignments;

import android.view.View;
import android.widget.RelativeLayout;

public class HideProgressTask implements Runnable {

    public final int position;
    public final RelativeLayout layout;
    public final SectionAdapter adapter;

    public HideProgressTask(SectionAdapter adapter, int position, RelativeLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public void run() {

        if (adapter.items.get(this.position).unseenCount != null) {
            if (!adapter.items.get(this.position).unseenCount.equalsIgnoreCase("0")) {
                this.layout.setVisibility(View.GONE);
            }
        }

    }
}
