/*
 * Dialog yes-button handler that deletes the message with the captured id through the adapter,
 * then removes it from the adapter's list.
 */
package app.auth;

import android.content.DialogInterface;

import org.json.JSONException;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
   private final ChatAdapter adapter;
   private final String text;

   public DeleteConfirmListener(ChatAdapter adapter, String text) {
      this.adapter = adapter;
      this.text = text;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      try {
         // deleteMessage gets the trimmed id while removeMessage gets it untrimmed. If
         // deleteMessage throws a JSONException, the removal is skipped and the trace is printed.
         this.adapter.deleteMessage(this.text.trim());

         this.adapter.removeMessage(this.text);
         Boolean removalPending = this.adapter.selectionActive;
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
