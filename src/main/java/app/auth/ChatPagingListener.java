/*
 * Scroll listener that copies the chat list's child count, item count and first visible position
 * into the adapter on each scroll, and sets the adapter's isLoading flag once the end is near.
 */
package app.auth;

import androidx.recyclerview.widget.RecyclerView;

public class ChatPagingListener extends RecyclerView.OnScrollListener {
   private final ChatAdapter adapter;

   public ChatPagingListener(ChatAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      this.adapter.visibleItemCount = recyclerView.getChildCount();
      this.adapter.totalItemCount = this.adapter.layoutManager.getItemCount();
      this.adapter.firstVisibleItem = this.adapter.layoutManager.findFirstVisibleItemPosition();
      // Loading is flagged when the unseen items fit within currentPage of the first visible
      // position. For example, 50 total, 10 visible, first 38 and currentPage 2 gives 40 <= 40.
      if (!this.adapter.isLoading && this.adapter.totalItemCount - this.adapter.visibleItemCount <= this.adapter.firstVisibleItem + this.adapter.currentPage) {
         this.adapter.isLoading = true;
      }
   }
}
