package app.auth;

import android.view.View;
import android.widget.RelativeLayout;

public class HideLayoutTask implements Runnable {
   private final ChatListAdapter adapter;
   private final ChatListAdapter.ChatItemHolder holder;
   private final RelativeLayout layout;
   private final int position;

   public HideLayoutTask(ChatListAdapter adapter, int position, RelativeLayout layout, ChatListAdapter.ChatItemHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.layout = layout;
      this.holder = holder;
   }

   @Override
   public void run() {
      // Reads the item when it runs, after the delay; only rows whose unseen count (message) is set
      // and not "0" are hidden and their texts set back to regular (t).
      if (this.adapter.items.get(this.position).message != null && !this.adapter.items.get(this.position).message.equalsIgnoreCase("0")) {
         this.layout.setVisibility(View.GONE);
         this.adapter.textStyler.t(this.holder.senderTextLastMsg);
         this.adapter.textStyler.t(this.holder.lastMsgText);
      }
   }
}
