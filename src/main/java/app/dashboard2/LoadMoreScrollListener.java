/*
 * On each scroll, stores the visible child count, total item count and first visible position in
 * the DashboardAdapter3 host, and asks its activityRef to load more near the end of the list.
 */
package app.dashboard2;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final DashboardAdapter3 host;

    public LoadMoreScrollListener(DashboardAdapter3 host) {
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        host.pendingOffset = recyclerView.getChildCount();
        host.pendingFlags = host.layoutManager.getItemCount();
        host.pendingIndex = host.layoutManager.findFirstVisibleItemPosition();
        // Example: 20 items, 5 visible, first visible 14, viewType 2 gives 15 <= 16, so it fires.
        if (!host.busy && host.pendingFlags - host.pendingOffset <= host.pendingIndex + host.viewType) {
            DashboardAdapter3.CardActionListener cardActionListener = host.activityRef;
            if (cardActionListener != null) {
                cardActionListener.onLoadMore();
            }
            // Set even when activityRef is null, so no further request fires until busy is
            // cleared.
            host.busy = true;
        }
    }
}
