/*
 * Applies the server reply for a MainChat send to the adapter. The reply is JSON with an error
 * flag and a message object. On error, error_message is shown and the trimmed text is passed with
 * error true and id "0"; otherwise it is passed with error false and the id from message. A reply
 * that fails to parse leaves the adapter untouched.
 */
package app.chat.listeners;

import com.jalrarix.platforms.Chat.MainChat;

import org.json.JSONException;
import org.json.JSONObject;

public class MainChatSendRunnable implements Runnable {

    public final MainChat chat;
    public final String response;
    public final String text;

    public MainChatSendRunnable(MainChat chat, String response, String text) {
        this.chat = chat;
        this.response = response;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Boolean error_result = jsonObject.getBoolean("error");
            if (error_result) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                String error_msg = jsonObject1.getString("error_message");
                chat.messageHelper.show(error_msg, chat.rootLayout);
                chat.chatAdapter.onMessageSent(text.trim(), true, "0");
            } else {
                JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                String msg_id = jsonObject1.getString("id");
                chat.chatAdapter.onMessageSent(text.trim(), false, msg_id);
            }
        } catch (JSONException ignored) {
        }
    }
}
