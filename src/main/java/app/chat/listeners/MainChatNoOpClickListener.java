/*
 * Click handler that does nothing and ignores its MainChat argument, so clicks on the bound view
 * have no effect.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;

public class MainChatNoOpClickListener implements View.OnClickListener {

    public MainChatNoOpClickListener(MainChat chat) {
    }

    @Override
    public void onClick(View v) {
    }
}
