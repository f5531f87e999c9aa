/*
 * On each scroll, copies the child count, total item count and first visible position into the
 * adapter and sets its loading flag once the end is near; example: total 20, visible 5, first 14
 * and threshold 1 give 15 <= 15.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class FolderScrollListener extends RecyclerView.OnScrollListener {
  public final FolderAdapter adapter;

  public FolderScrollListener(FolderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    adapter.visibleItemCount = recyclerView.getChildCount();
    adapter.totalItemCount = adapter.layoutManager.getItemCount();
    adapter.firstVisibleItem = adapter.layoutManager.findFirstVisibleItemPosition();

    if (!adapter.loading
        && (adapter.totalItemCount - adapter.visibleItemCount)
        <= (adapter.firstVisibleItem + adapter.visibleThreshold)) {
      adapter.loading = true;
    }
  }
}
