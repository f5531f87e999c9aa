/*
 * Triggers paging: on each scroll it copies child count, item count and first visible position
 * into DashboardAdapter and calls its load-more listener near the end of the list.
 */
package app.dashboard2;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final DashboardAdapter owner;

    public ScrollListener(DashboardAdapter dashboardAdapter){
        this.owner = dashboardAdapter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        this.owner.visibleItemCount = recyclerView.getChildCount();
        this.owner.totalItemCount = this.owner.layoutManager.getItemCount();
        this.owner.firstVisibleItem = this.owner.layoutManager.findFirstVisibleItemPosition();
        // Example: 20 items, 5 visible, first visible 14 and threshold 1 give 15 <= 15, so more
        // are requested; loading then blocks further requests until cleared.
        if (!this.owner.loading && this.owner.totalItemCount - this.owner.visibleItemCount <= this.owner.firstVisibleItem + this.owner.visibleThreshold) {
            if (this.owner.loadMoreListener != null) {
                this.owner.loadMoreListener.onLoadMore();
            }
            this.owner.loading = true;
        }
    }

}
