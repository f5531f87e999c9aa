/*
 * Requests more data from TransactionAdapter when the list is scrolled near its end. The counts
 * are copied onto the adapter, and if it is not loading and total minus visible is at most first
 * visible plus threshold, onLoadMore runs and loading is set. This class never clears loading.
 */
package app.owner.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class TransactionScrollListener extends RecyclerView.OnScrollListener {

    public final TransactionAdapter adapter;

    public TransactionScrollListener(TransactionAdapter adapter) {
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
            // A missing listener skips the callback but still sets loading, so nothing triggers
            // again until loading is cleared.
            if (adapter.listener != null) {
                adapter.listener.onLoadMore();
            }
            adapter.loading = true;
        }
    }
}
