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
      // Uses the position captured at bind time and hands that row to course (the screen opens its
      // settings sheet); the long press is consumed.
      adapter.course.onResult(this.adapter.items.get(this.position));
      return true;
   }
}
