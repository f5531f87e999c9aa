/*
 * Click handler that opens ProfileDialogActivity for the contact row it was built with, passing
 * that row's image.
 */
package app.auth;

import android.content.Intent;
import android.view.View;

import app.upload.UploadResult;

import com.jalrarix.platforms.Chat.ProfileDialogActivity;

public class ProfileClickListener implements View.OnClickListener {
   private final ChatListAdapter adapter;
   private final UploadResult contact;

   public ProfileClickListener(ChatListAdapter adapter, UploadResult contact) {
      this.adapter = adapter;
      this.contact = contact;
   }

   @Override
   public void onClick(View view) {
      // The activity starts from the application context, with the caller's activity used only to
      // launch it.
      Intent intent = new Intent(new Intent(adapter.activity.getApplicationContext(), ProfileDialogActivity.class));
      // The contact's token field carries the image, and it is sent under the extra key url.
      intent.putExtra("url", contact.token);
      adapter.activity.startActivity(intent);
   }
}
