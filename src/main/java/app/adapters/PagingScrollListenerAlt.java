/*
 * Marks the owning StudentListAdapter as loading once scrolling nears the list end; it only sets
 * isLoading and calls nothing else.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollListenerAlt extends RecyclerView.OnScrollListener {

    public final StudentListAdapter owner;

    public PagingScrollListenerAlt(final StudentListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        owner.previousTotal = recyclerView.getChildCount();
        owner.visibleThreshold = owner.layoutManager.getItemCount();
        owner.visibleCount = owner.layoutManager.findFirstVisibleItemPosition();
        // Example: 30 items, 6 children, first visible 23, pageNumber 1: 30 - 6 = 24 <= 24, so
        // isLoading becomes true.
        if (!owner.isLoading && owner.visibleThreshold - owner.previousTotal
                <= owner.visibleCount + owner.pageNumber) {
            owner.isLoading = true;
        }
    }
}
