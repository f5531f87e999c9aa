/*
 * Sets the adapter's loading flag when the last visible row comes within visibleThreshold of the
 * end. It starts no load itself, and the adapter's layoutManager must be set before the first
 * scroll.
 */
package app.assignments;

import androidx.recyclerview.widget.RecyclerView;

/** Marks the attendance list as loading once its end comes within the adapter's threshold. */
public class AttendanceTouchCallback extends RecyclerView.OnScrollListener {
    public final AttendanceAdapter adapter;

    public AttendanceTouchCallback(AttendanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = adapter.layoutManager.findLastVisibleItemPosition();
        // With 20 items and a threshold of 1, loading turns on once row 19 is visible (20 <= 19 +
        // 1). It then stays on until other code clears it.
        if (!adapter.loading && adapter.layoutManager.getItemCount() <= last + adapter.visibleThreshold) {
            adapter.loading = true;
        }
    }
}
