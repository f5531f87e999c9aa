package app.auth;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.platforms.R;

public class CopyClickListener implements View.OnClickListener {
   private final ChatAdapter adapter;
   private final int position;

   public CopyClickListener(ChatAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      // Failed (status 3) messages are not copied, but the options sheet is still dismissed below.
      if (this.adapter.messages.get(this.position).priority != 3) {
         // Shows the toast, then puts selectedMessageBody on the clipboard with an empty label.
         Toast.makeText(this.adapter.context, this.adapter.activity.getResources().getString(R.string.message_chat_copied), Toast.LENGTH_SHORT).show();
         ((ClipboardManager)this.adapter.context.getSystemService("clipboard"))
            .setPrimaryClip(ClipData.newPlainText("", "" + this.adapter.selectedMessageBody));
      }
      adapter.optionsSheet.dismiss();
   }
}
