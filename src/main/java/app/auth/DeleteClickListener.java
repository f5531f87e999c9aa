package app.auth;

import android.view.View;

import androidx.appcompat.app.AlertDialog.Builder;

import com.jalrarix.platforms.R;

import strings.StringHelper;

public class DeleteClickListener implements View.OnClickListener {
   private final ChatAdapter adapter;

   public DeleteClickListener(ChatAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v) {
      // Captures the id now; the confirm listener keeps this value even if selectedMessageId is
      // reassigned before confirmation.
      String mId = StringHelper.valueOrEmpty(new StringBuilder(), this.adapter.selectedMessageId, "");
      Builder builder = new Builder(adapter.activity);
      builder.a.f = this.adapter.activity.getResources().getString(R.string.confirmation_delete_msg);
      builder.b(adapter.activity.getResources().getString(R.string.yes_confirmation_delete_msg), new DeleteConfirmListener(adapter, mId));
      builder.a(adapter.activity.getResources().getString(R.string.confirmation_no), null);
      builder.c();
      // The sheet closes right after the dialog shows; deletion happens only on confirm.
      this.adapter.optionsSheet.dismiss();
   }
}
