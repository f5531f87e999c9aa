/*
 * Watches scrolling of the grade list and sets the adapter's isLoading flag to true once the end
 * of the list is near; it never sets the flag back. The adapter's layoutManager must be set before
 * the first scroll.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class GradeLoadMoreListener extends RecyclerView.OnScrollListener{
    public final GradeAdapter adapter;

    public GradeLoadMoreListener(GradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.adapter.visibleItemCount = recyclerView.getChildCount();
        this.adapter.totalItemCount = this.adapter.layoutManager.getItemCount();
        this.adapter.firstVisibleItem = this.adapter.layoutManager.findFirstVisibleItemPosition();

        // Example: 20 items, 5 on screen, first visible 14 and threshold 1 give 20 − 5 = 15 ≤ 15,
        // so the flag is set.
        if (!this.adapter.isLoading && (this.adapter.totalItemCount - this.adapter.visibleItemCount
                <= (this.adapter.firstVisibleItem + this.adapter.visibleThreshold))) {

            this.adapter.isLoading = true;
        }
    }
}
