/*
 * Watches scrolling of the section list and sets the adapter's isLoading flag to true once the end
 * comes within visibleThreshold items; it never sets the flag back. The adapter's layoutManager
 * must be set before scrolling starts.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class SectionLoadMoreListener extends RecyclerView.OnScrollListener{
    public final SectionAdapter adapter;

    public SectionLoadMoreListener(SectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.adapter.visibleItemCount = recyclerView.getChildCount();
        this.adapter.totalItemCount = this.adapter.layoutManager.getItemCount();
        this.adapter.firstVisibleItem = this.adapter.layoutManager.findFirstVisibleItemPosition();

        // Example: 12 items, 6 visible, first visible 5 and threshold 1 give 12 − 6 = 6 ≤ 6, so
        // the flag is set.
        if (!this.adapter.isLoading && (this.adapter.totalItemCount - this.adapter.visibleItemCount
                <= (this.adapter.firstVisibleItem + this.adapter.visibleThreshold))) {

            this.adapter.isLoading = true;
        }
    }
}
