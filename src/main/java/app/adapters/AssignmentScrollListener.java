package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class AssignmentScrollListener extends RecyclerView.OnScrollListener {

    public final AttachmentAdapter adapter;

    public AssignmentScrollListener(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * lastVisibleItem gets the child count, totalItemCount gets the item count and visibleThreshold gets
     * the first visible position, replacing the threshold on every scroll. isLoading is only ever set here, never
     * cleared.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Set loading
        adapter.lastVisibleItem = recyclerView.getChildCount();
        adapter.totalItemCount = adapter.layoutManager.getItemCount();
        adapter.visibleThreshold = adapter.layoutManager.findFirstVisibleItemPosition();

        if (!adapter.isLoading && (adapter.totalItemCount - adapter.lastVisibleItem)
                <= (adapter.visibleThreshold + adapter.currentPage)) {
            adapter.isLoading = true;
        }
    }
}
