/*
 * Copies the current scroll counters into the adapter on every scroll and sets its isLoading flag
 * once the remaining items fall within its threshold.
 */
package attendance.list;

import androidx.recyclerview.widget.RecyclerView;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final StudentAttendanceAdapter adapter;

    public PaginationScrollListener(StudentAttendanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        adapter.visibleItemCount = recyclerView.getChildCount();
        adapter.totalItemCount = adapter.layoutManager.getItemCount();
        adapter.firstVisibleItem = adapter.layoutManager.findFirstVisibleItemPosition();
        // Mark the adapter as loading once the end of the list comes near
        if (!adapter.isLoading) {
            // With 20 items, 8 visible, the first visible at 11 and a threshold of 1, the test is
            // 12 <= 12, so loading starts; nothing in this listener clears the flag.
            if (adapter.totalItemCount - adapter.visibleItemCount
                    <= (adapter.firstVisibleItem + adapter.visibleThreshold)) {
                adapter.isLoading = true;
            }
        }
    }
}
