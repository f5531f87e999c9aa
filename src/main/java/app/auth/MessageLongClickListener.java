package app.auth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MessageLongClickListener implements android.view.View.OnLongClickListener {
   private final ChatAdapter adapter;
   private final RecyclerView.ViewHolder viewHolder;

   public MessageLongClickListener(ChatAdapter adapter, RecyclerView.ViewHolder viewHolder) {
      this.adapter = adapter;
      this.viewHolder = viewHolder;
   }

   @Override
   public boolean onLongClick(View v) {
      System.out.println("CLICKEDDDD");

      int position = this.viewHolder.e();
      // A messageId of "0" (trimmed, any case) gets no options; returning false leaves the long
      // press unconsumed.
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
         }

         return false;
      }
   }
}
