/*
 * On each scroll, stores the attached child count in totalItemCount, the layout manager's item
 * count in firstVisibleItem and the first visible position in visibleItemCount, then sets
 * isLoading when the second minus the first is at most the third plus currentPage.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollListener2 extends RecyclerView.OnScrollListener {

  public final NotificationAdapter2 adapter;

  public PagingScrollListener2(NotificationAdapter2 adapter) {
    this.adapter = adapter;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    adapter.totalItemCount = recyclerView.getChildCount();
    adapter.firstVisibleItem = adapter.layoutManager.getItemCount();
    adapter.visibleItemCount = adapter.layoutManager.findFirstVisibleItemPosition();

    // Example: 30 items, 6 children, first visible 22 and currentPage 2 give 24 <= 24, so
    // isLoading becomes true.
    if (!adapter.isLoading && (adapter.firstVisibleItem - adapter.totalItemCount)
        <= (adapter.visibleItemCount + adapter.currentPage)) {
      adapter.isLoading = true;
    }
  }
}
