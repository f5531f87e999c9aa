package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for more items near the end of the list.
 *
 * @see PaymentAdapter
 */
public class NotebookPagingListener extends RecyclerView.OnScrollListener {
    public final PaymentAdapter controller;

    public NotebookPagingListener(PaymentAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolled(RecyclerView view, int scrollX, int scrollY) {
        // The child count, item count and first visible position are stored in the controller, and viewType is the margin.
        // On a match, callback.onAction runs if it is set. loading is set either way and blocks
        // later calls until it is cleared.
        controller.visibleThreshold = view.getChildCount();
        controller.lastVisibleItem = controller.layoutManager.getItemCount();
        controller.totalItemCount = controller.layoutManager.findFirstVisibleItemPosition();
        if (!controller.loading && controller.lastVisibleItem - controller.visibleThreshold
                <= (controller.totalItemCount + controller.viewType)) {
            if (controller.callback != null) {
                controller.callback.onAction();
            }
            controller.loading = true;
        }
    }

}
