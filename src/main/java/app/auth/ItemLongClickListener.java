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
      int position = this.viewHolder.getAdapterPosition();
      // An id of "0" (trimmed, any case) gets no options and the long press is not consumed.
      if (this.adapter.messages.get(position).id.trim().equalsIgnoreCase("0")) {
         return false;
      } else {
         // Options appear only for messages not removed that are the user's own (hidden), or for any message
         // when isInstructor is set.
         if (!this.adapter.messages.get(position).flagged && (this.adapter.messages.get(position).hidden || this.adapter.isInstructor)) {
            Boolean isMedia = false;

            ChatAdapter.showOptionsSheet(
               this.adapter,
               this.adapter.messages.get(position).id,
               this.adapter.messages.get(position).title,
               isMedia,
               position,
               true
            );
         }

         return false;
      }
   }
}
