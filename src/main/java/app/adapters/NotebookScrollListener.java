/*
 * On each scroll, stores the child count, item count and first visible position in NotebookAdapter
 * and, while isLoading is false, calls loadMoreListener once the items after the visible window
 * number no more than visibleThreshold. For example, 10 items, 4 children and first position 5
 * give 6 <= 6, so it fires. isLoading is set after onLoadMore returns, so the loader must clear it
 * later, not during the call.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for the notebook list; asks for more items near the end of the list.
 *
 * @see NotebookAdapter
 */
public class NotebookScrollListener extends RecyclerView.OnScrollListener {
    public final NotebookAdapter adapter;

    public NotebookScrollListener(NotebookAdapter controller) {
        this.adapter = controller;
    }

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        adapter.visibleItemCount = recycler.getChildCount();
        adapter.totalItemCount = adapter.layoutManager.getItemCount();
        adapter.firstVisibleItem = adapter.layoutManager.findFirstVisibleItemPosition();
        if (!adapter.isLoading && adapter.totalItemCount - adapter.visibleItemCount
                <= (adapter.firstVisibleItem + adapter.visibleThreshold)) {
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onLoadMore();
            }
            adapter.isLoading = true;
        }
    }
}
