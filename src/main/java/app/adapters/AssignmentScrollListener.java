package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class AssignmentScrollListener extends RecyclerView.OnScrollListener {

    public final AttachmentAdapter adapter;

    public AssignmentScrollListener(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * firstVisibleItem gets the child count, visibleItemCount gets J() and visibleThreshold gets
     * X0(), replacing the threshold on every scroll. isLoading is only ever set here, never
     * cleared.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Set loading
        adapter.firstVisibleItem = recyclerView.getChildCount();
        adapter.visibleItemCount = adapter.layoutManager.J();
        adapter.visibleThreshold = adapter.layoutManager.X0();

        if (!adapter.isLoading && (adapter.visibleItemCount - adapter.firstVisibleItem)
                <= (adapter.visibleThreshold + adapter.currentPage)) {
            adapter.isLoading = true;
        }
    }
}
