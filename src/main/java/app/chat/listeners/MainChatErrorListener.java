package app.chat.listeners;

import android.widget.Toast;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;

public class MainChatErrorListener implements v2.q_2.a_2 {

    public final MainChat chat;

    public MainChatErrorListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void e(v2.v_2 error) {
        // On a network failure, shows a toast and brings back the save button.
        Toast.makeText(chat.getApplicationContext(), chat.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        chat.showSaveButton();
    }
}
