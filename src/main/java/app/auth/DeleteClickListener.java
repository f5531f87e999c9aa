/*
 * Click handler on the message options sheet that asks for confirmation before a delete. It hands
 * the selected id to a DeleteConfirmListener for the yes button.
 */
package app.auth;

import android.view.View;

import androidx.appcompat.app.AlertDialog.Builder;

import com.jalrarix.platforms.R;

public class DeleteClickListener implements View.OnClickListener {
   private final ChatAdapter adapter;

   public DeleteClickListener(ChatAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v) {
      // The id is turned into a string now, so a later change to selectedMessageId does not change
      // which message the dialog deletes.
      String mId = this.adapter.selectedMessageId + "";
      Builder builder = new Builder(adapter.activity);
      builder.setMessage(this.adapter.activity.getResources().getString(R.string.confirmation_delete_msg));
      builder.setPositiveButton(adapter.activity.getResources().getString(R.string.yes_confirmation_delete_msg), new DeleteConfirmListener(adapter, mId));
      builder.setNegativeButton(adapter.activity.getResources().getString(R.string.confirmation_no), null);
      builder.show();
      // The sheet closes as soon as the dialog shows. The no button has no listener, so it only
      // dismisses the dialog.
      this.adapter.optionsSheet.dismiss();
   }
}
