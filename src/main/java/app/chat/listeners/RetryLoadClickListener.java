package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;

import org.json.JSONException;

public class RetryLoadClickListener implements View.OnClickListener {
    public final MainChat chat;

    public RetryLoadClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // Shows the loader before loading starts. If loading throws a JSONException, the error
        // view returns.
        chat.loadingView.setVisibility(View.VISIBLE);
        chat.errorView.setVisibility(View.GONE);
        try {
            chat.loadChat();
        } catch (JSONException exception) {
            chat.loadingView.setVisibility(View.GONE);
            chat.errorView.setVisibility(View.VISIBLE);
        }
    }
}
