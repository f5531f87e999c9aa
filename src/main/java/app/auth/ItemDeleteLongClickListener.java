package app.auth;

import android.view.View;

public class ItemDeleteLongClickListener implements View.OnLongClickListener {
   private final ChatListAdapter adapter;
   private final int position;

   public ItemDeleteLongClickListener(ChatListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public boolean onLongClick(View view) {
      // Uses the position captured at bind time and removes from course, not items; the long press
      // is consumed.
      adapter.course.remove(this.adapter.items.get(this.position));
      return true;
   }
}
