/*
 * Scroll listener that stores the conversation list's child count, item count and first visible
 * position in the adapter's lastSection, lastOffset and lastPosition fields on every scroll.
 */
package app.auth;

import androidx.recyclerview.widget.RecyclerView;

public class ConversationPagingListener extends RecyclerView.OnScrollListener {
   private final ChatListAdapter adapter;

   public ConversationPagingListener(ChatListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      this.adapter.lastSection = recyclerView.getChildCount();
      this.adapter.lastOffset = this.adapter.layoutManager.getItemCount();
      this.adapter.lastPosition = this.adapter.layoutManager.findFirstVisibleItemPosition();
      // viewType acts as the look-ahead margin, and this listener only ever sets isLoading to
      // true.
      if (!this.adapter.isLoading && this.adapter.lastOffset - this.adapter.lastSection <= this.adapter.lastPosition + this.adapter.viewType) {
         this.adapter.isLoading = true;
      }
   }
}
