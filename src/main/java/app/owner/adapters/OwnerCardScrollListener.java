/*
 * Tracks scrolling of the owner card list. It copies the visible count, total count and first
 * visible position into the adapter, and sets loading once the end is within threshold rows; the
 * adapter's layoutManager must be assigned first.
 */
package app.owner.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class OwnerCardScrollListener extends RecyclerView.OnScrollListener {

    public final OwnerCardAdapter adapter;

    public OwnerCardScrollListener(OwnerCardAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        adapter.visibleItemCount = recyclerView.getChildCount();
        adapter.totalItemCount = adapter.layoutManager.getItemCount();
        adapter.firstVisibleItem = adapter.layoutManager.findFirstVisibleItemPosition();

        // Example: 8 items, 8 visible, first visible 0 and threshold 1 give 0 <= 1, so a list that
        // fits on screen sets loading at once.
        if (!adapter.loading
                && (adapter.totalItemCount - adapter.visibleItemCount)
                <= (adapter.firstVisibleItem + adapter.threshold)) {
            //Load more
            adapter.loading = true;

        }
    }

}
