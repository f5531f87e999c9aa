/*
 * Handles a failed MainChat settings request. It shows a short network-error toast and calls
 * showSaveButton so the save control can be used again.
 */
package app.chat.listeners;

import android.widget.Toast;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainChatErrorListener implements Response.ErrorListener {

    public final MainChat chat;

    public MainChatErrorListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(chat.getApplicationContext(), chat.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        chat.showSaveButton();
    }
}
