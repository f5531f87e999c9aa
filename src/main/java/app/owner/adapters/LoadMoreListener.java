/*
 * Tracks scrolling for OwnerStatAdapter. It copies the child count, item count and first visible
 * position into the adapter, then sets loading once the end of the list is within threshold; the
 * adapter's layoutManager must already be set.
 */
package app.owner.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreListener extends RecyclerView.OnScrollListener {

    public final OwnerStatAdapter adapter;

    public LoadMoreListener(OwnerStatAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        adapter.visibleCount = recyclerView.getChildCount();
        adapter.totalCount = adapter.layoutManager.getItemCount();
        adapter.firstVisible = adapter.layoutManager.findFirstVisibleItemPosition();

        // Example: 10 items, 4 visible, first visible 5 and threshold 1 give 6 <= 6, so loading
        // becomes true.
        if (!adapter.loading
                && (adapter.totalCount - adapter.visibleCount)
                <= (adapter.firstVisible + adapter.threshold)) {
            //Load more
            adapter.loading = true;

        }
    }

}
