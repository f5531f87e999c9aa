/*
 * Flags StudentAdapter as loading when few rows remain past the visible window, after copying the
 * child count, item count and first visible position onto it. For example, 20 items with 5 visible
 * and the first visible at 14 give 20 - 5 = 15 <= 14 + 1, so loading becomes true.
 */
package app.owner.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class StudentScrollListener extends RecyclerView.OnScrollListener {

    public final StudentAdapter adapter;

    public StudentScrollListener(StudentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        adapter.visibleCount = recyclerView.getChildCount();
        adapter.totalCount = adapter.layoutManager.getItemCount();
        adapter.firstVisible = adapter.layoutManager.findFirstVisibleItemPosition();

        if (!adapter.loading
                && (adapter.totalCount - adapter.visibleCount)
                <= (adapter.firstVisible + adapter.threshold)) {
            adapter.loading = true;
        }
    }
}
