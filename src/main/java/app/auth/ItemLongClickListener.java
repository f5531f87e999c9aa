package app.auth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemLongClickListener implements android.view.View.OnLongClickListener {
   private final ChatAdapter adapter;
   private final RecyclerView.ViewHolder viewHolder;

   public ItemLongClickListener(ChatAdapter adapter, RecyclerView.ViewHolder viewHolder) {
      this.adapter = adapter;
      this.viewHolder = viewHolder;
   }

   @Override
   public boolean onLongClick(View v) {
      int position = this.viewHolder.e();
      // A messageId of "0" (trimmed, any case) gets no options and the long press is not consumed.
      if (this.adapter.messages.get(position).messageId.trim().equalsIgnoreCase("0")) {
         return false;
      } else {
         // Options appear only for messages not removed that are flagged mine, or for any message
         // when isInstructor is set.
         if (!this.adapter.messages.get(position).removed && (this.adapter.messages.get(position).mine || this.adapter.isInstructor)) {
            Boolean isMedia = false;

            ChatAdapter.showOptions(
               this.adapter,
               this.adapter.messages.get(position).messageId,
               this.adapter.messages.get(position).id,
               isMedia,
               position,
               true
            );
            // Hides the message's popup after the options open; messages without one are skipped.
            if (this.adapter.messages.get(position).popup != null) {
               this.adapter.messages.get(position).popup.setVisible(false);
            }
         }

         return false;
      }
   }
}
