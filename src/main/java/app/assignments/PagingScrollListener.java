/*
 * On each scroll, copies the child count, total item count and first visible position into
 * SectionAdapter's fields. It sets the loading flag once the remaining items fall within
 * visibleThreshold. Nothing here clears loading again.
 */
package app.assignments;

import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final SectionAdapter owner;

    public PagingScrollListener(SectionAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        owner.visibleItemCount = recyclerView.getChildCount();
        owner.totalItemCount = owner.layoutManager.getItemCount();
        owner.firstVisiblePosition = owner.layoutManager.findFirstVisibleItemPosition();

        // For example, with total 20, visible 5, first 12 and threshold 3, 15 <= 15, so loading
        // becomes true.
        if (!owner.loading && (owner.totalItemCount - owner.visibleItemCount)
                <= (owner.firstVisiblePosition + owner.visibleThreshold)) {
            owner.loading = true;
        }
    }
}
