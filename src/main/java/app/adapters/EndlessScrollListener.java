/*
 * Drives paging for AttendanceAdapter: on each scroll it stores counts in the adapter's fields
 * and, if no load is pending and the end is within the threshold, calls loadMoreListener once and
 * sets loading to block repeats.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final AttendanceAdapter adapter;
    public EndlessScrollListener(AttendanceAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        adapter.visibleItemCount = recyclerView.getChildCount();
        adapter.totalItemCount = adapter.layoutManager.getItemCount();
        // Example: 20 rows, 8 children on screen, first visible position 11 and threshold 1 give
        // 12 <= 12, so a load is requested.
        adapter.lastVisibleItem = adapter.layoutManager.findFirstVisibleItemPosition();

        // Request more items once the end of the list comes within the threshold
        if (!adapter.loading
                && (adapter.totalItemCount - adapter.visibleItemCount)
                <= (adapter.lastVisibleItem + adapter.visibleThreshold)) {
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onLoadMore();
            }
            adapter.loading = true;
        }
    }
}
