/*
 * Tracks scrolling of a list whose layout manager and paging fields belong to a
 * PaymentDetailsAdapter, and sets that adapter's loading flag once the user nears the end.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class NewsScrollListener extends RecyclerView.OnScrollListener {

    public final PaymentDetailsAdapter owner;

    public NewsScrollListener(PaymentDetailsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        owner.visibleItemCount = recyclerView.getChildCount();
        owner.totalItemCount = owner.layoutManager.getItemCount();
        owner.firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();

        // Example: total 20, visible 5, first 12, threshold 3 gives 15 <= 15, so loading is set.
        if (!owner.loading && owner.totalItemCount - owner.visibleItemCount <= owner.firstVisibleItem + owner.visibleThreshold) {
            owner.loading = true;
        }
    }
}
