/*
 * Click handler for a conversation row that opens the MainChat screen with the row's fields as
 * Intent extras. Taps within one second of the adapter's last accepted click are ignored, and each
 * accepted tap updates the shared lastClickTime. An accepted tap also schedules a HideLayoutTask
 * after 800 ms. The row's responseBody decides which card extra, if any, is added before the
 * activity starts.
 */
package app.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;

import app.adapters.IntentExtrasUtil;
import app.owner.adapters.ResourceUtils;

public class ConversationClickListener implements View.OnClickListener {
   private final ChatListAdapter adapter;
   private final ChatListAdapter.ChatItemHolder holder;
   private final RelativeLayout layout;
   private final int position;

   public ConversationClickListener(ChatListAdapter adapter, int position, RelativeLayout layout, ChatListAdapter.ChatItemHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.layout = layout;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      // elapsedRealtime is monotonic, so wall-clock changes do not affect the one-second debounce.
      // A tap at 5,400 ms after one accepted at 5,000 ms is dropped, and one at 6,000 ms passes.
      if (SystemClock.elapsedRealtime() - this.adapter.lastClickTime >= 1000L) {
         this.adapter.lastClickTime = SystemClock.elapsedRealtime();

         // The hiding task is posted to a Handler on the current thread's looper, and it reads the
         // row's unseen count only when it runs.
         new Handler().postDelayed(new HideLayoutTask(this.adapter, this.position, this.layout, this.holder), 800L);
         Intent i = new Intent(this.adapter.context, MainChat.class);
         // The row's UploadResult as ChatSections fills it: id is the course, mimeType the section,
         // filePath its title, token the image, uploaded and cancelled the send and settings flags.
         i.putExtra("original_section_student_id", this.adapter.items.get(this.position).mimeType);
         i.putExtra("section_id", this.adapter.items.get(this.position).id);
         i.putExtra("is_allowed_to_send", this.adapter.items.get(this.position).uploaded);
         i.putExtra("section_title", this.adapter.items.get(this.position).filePath);
         i.putExtra("image", this.adapter.items.get(this.position).token);
         i.putExtra("isChangeSettingAllowed", this.adapter.items.get(this.position).cancelled);
         // responseBody is compared with three string resources in turn, and a row matching none
         // of them gets no card extra.
         if (ResourceUtils.matchesStringResource(this.adapter.activity, R.string.course_conversations, this.adapter.items.get(this.position).responseBody)) {
            // For course conversations, the presence of the token_instructor key in preferences
            // picks the instructor classroom card over the plain classroom card.
            if (this.adapter.preferences.hasKey("token_instructor")) {
               String extra = this.adapter.activity.getResources().getString(R.string.CARD_instclassroom);
               IntentExtrasUtil.putStringResourceExtra(this.adapter.activity, R.string.CARD_instclassroom, i, extra);
            } else {
               String extra = this.adapter.activity.getResources().getString(R.string.CARD_classroom);
               IntentExtrasUtil.putStringResourceExtra(this.adapter.activity, R.string.CARD_classroom, i, extra);
            }
         } else if (ResourceUtils.matchesStringResource(
            this.adapter.activity, R.string.general_conversation, this.adapter.items.get(this.position).responseBody)
         ) {
            String extra = this.adapter.activity.getResources().getString(R.string.act_eduba_family);
            IntentExtrasUtil.putStringResourceExtra(this.adapter.activity, R.string.act_eduba_family, i, extra);
         } else if (ResourceUtils.matchesStringResource(
            this.adapter.activity, R.string.school_conversation, this.adapter.items.get(this.position).responseBody)
         ) {
            String extra = this.adapter.activity.getResources().getString(R.string.school_conversation);
            IntentExtrasUtil.putStringResourceExtra(this.adapter.activity, R.string.school_conversation, i, extra);
         }

         // Every accepted tap starts the activity, whichever card branch was taken.
         this.adapter.activity.startActivity(i);
      }
   }
}
