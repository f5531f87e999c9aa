/*
 * Calls the adapter's loadMoreListener when the grid's last visible card comes within
 * visibleThreshold of the end, setting loading first so later scroll events make no second call.
 */
package app.assignments;

import androidx.recyclerview.widget.RecyclerView;

/** Asks the cards adapter for more when the grid is scrolled to its last card. */
public class PagingListener extends RecyclerView.OnScrollListener {
    public final InstituteItemAdapter adapter;

    public PagingListener(InstituteItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = adapter.layoutManager.findLastVisibleItemPosition();
        // With 10 items and a threshold of 2, a load starts once card 8 shows (8 >= 10 - 2). A
        // null listener means no paging, and layoutManager must be set before the first scroll.
        if (adapter.loadMoreListener != null && !adapter.loading && last >= adapter.getItemCount() - adapter.visibleThreshold) {
            adapter.loading = true;
            adapter.loadMoreListener.onLoadMore();
        }
    }
}
