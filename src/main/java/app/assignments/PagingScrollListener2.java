package app.assignments;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets the adapter's refreshing flag from the list's scroll position.
 */
public class PagingScrollListener2 extends RecyclerView.OnScrollListener {
    public final SectionsAdapter adapter;

    public PagingScrollListener2(final SectionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // number of visible child views
        this.adapter.retryCount = recyclerView.getChildCount();
        // number of items in layout
        this.adapter.totalCount = adapter.layoutManager.getItemCount();
        this.adapter.pendingCount = adapter.layoutManager.findFirstVisibleItemPosition();

        // set the loading flag once the remaining items fall within the threshold
        if (!this.adapter.isRefreshing && this.adapter.totalCount - this.adapter.retryCount <=
                this.adapter.pendingCount + adapter.defaultViewType) {
            this.adapter.isRefreshing = true;

        }
    }
}
