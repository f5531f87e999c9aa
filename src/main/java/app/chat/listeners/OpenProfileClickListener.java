/*
 * Opens ProfileDialogActivity with the chat's image passed as the "url" extra. The inner Intent is
 * copied into a second Intent that has the same target component.
 */
package app.chat.listeners;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Chat.ProfileDialogActivity;

public class OpenProfileClickListener implements View.OnClickListener {
    public final MainChat chat;

    public OpenProfileClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(new Intent(chat.getApplicationContext(), ProfileDialogActivity.class));
        intent.putExtra("url", chat.chatImage);
        chat.startActivity(intent);
    }
}
