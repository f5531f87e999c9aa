/*
 * Retries loading chat messages by showing the progress spinner, hiding the retry text and calling
 * fetchMessages. If that call throws JSONException, the spinner and the retry text are swapped
 * back.
 */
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
        chat.connectionProgress.setVisibility(View.VISIBLE);
        chat.tryAgainText.setVisibility(View.GONE);
        try {
            chat.fetchMessages();
        } catch (JSONException exception) {
            chat.connectionProgress.setVisibility(View.GONE);
            chat.tryAgainText.setVisibility(View.VISIBLE);
        }
    }
}
