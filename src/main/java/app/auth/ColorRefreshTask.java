/*
 * Runnable that paints a conversation row's last-message sender text, message text and type icon
 * black, then applies the adapter's textStyler r to both texts.
 */
package app.auth;

import com.jalrarix.platforms.R;

import app.owner.adapters.ColorHelper;

import androidx.core.content.ContextCompat;

public class ColorRefreshTask implements Runnable {
   private final ChatListAdapter adapter;
   private final ChatListAdapter.ChatItemHolder holder;

   public ColorRefreshTask(ChatListAdapter adapter, ChatListAdapter.ChatItemHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void run() {
      // Paints both last-message texts and the type icon black first, then runs textStyler's
      // r (bold) on the two texts.
      ColorHelper.setTextColorRes(this.adapter.activity, R.color.color_black, this.holder.senderTextLastMsg);
      // The icon is tinted with a color filter, using a color resolved through the application
      // context. The two texts get the same color resource through ColorHelper.
      this.holder.typeIconLastMsg.setColorFilter(ContextCompat.getColor(this.adapter.activity.getApplicationContext(), R.color.color_black));
      ColorHelper.setTextColorRes(this.adapter.activity, R.color.color_black, this.holder.lastMsgText);
      this.adapter.textStyler.r(this.holder.senderTextLastMsg);
      this.adapter.textStyler.r(this.holder.lastMsgText);
   }
}
