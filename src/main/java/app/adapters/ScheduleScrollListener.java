/*
 * Sets ScheduleAdapter's loading flag once the last rows scroll into view, using counters it
 * stores on the adapter.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class ScheduleScrollListener extends RecyclerView.OnScrollListener {

    public final ScheduleAdapter adapter;

    public ScheduleScrollListener(ScheduleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Set loading
        adapter.visibleItemCount = recyclerView.getChildCount();
        adapter.totalItemCount = adapter.layoutManager.getItemCount();
        adapter.firstVisibleItem = adapter.layoutManager.findFirstVisibleItemPosition();

        // Example: 20 items, 5 children, first visible 14 and threshold 1 give 15 <= 15, so
        // loading is set. Once loading is true, this listener leaves it alone.
        if (!adapter.loading && (adapter.totalItemCount - adapter.visibleItemCount)
                <= (adapter.firstVisibleItem + adapter.visibleThreshold)) {
            adapter.loading = true;
        }
    }
}
