/*
 * Builds a Volley string request that sends a JSON payload with a bearer token, and serves as that
 * request's own success and error listener. The constructor only builds the request; nothing is
 * sent until a caller adds the public request field to a queue. Each outcome is handed to the chat
 * screen by posting a runnable to its activity's UI thread, tagged with the same tag string.
 */
package app.network;

import android.app.Activity;

import app.chat.listeners.MainChatPoorNetRunnable;
import app.chat.listeners.MainChatSendRunnable;

import com.jalrarix.platforms.Chat.MainChat;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

public class ChatRequestCallback implements Response.Listener, Response.ErrorListener {
    public ChatListener callback;
    public StringRequest request;
    public String tag;
    public String token;

    /**
     * jsonObject must be non-null, because its text is taken once here and reused for every body
     * the request produces, including retries.
     */
    public ChatRequestCallback(int method, String url, String tag, ChatListener callback, JSONObject jsonObject, String token){
        final JSONObject json = jsonObject;
        final String jsonTxt = json.toString();
        this.callback = callback;
        this.tag = tag;
        this.token = token;

        request = new StringRequest(method, url, this, this) {
            @Override
            public String getBodyContentType() {
                return  "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                byte[] body = null;
                try {
                    // The body is the UTF-8 bytes of the JSON text; if the encoding lookup throws,
                    // the body stays null.
                    body = jsonTxt == null ? null : jsonTxt.getBytes("utf-8");
                } catch (UnsupportedEncodingException ignored) {
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // The token is read from the field each time headers are built, so changing token
                // before the request runs changes the header that is sent.
                params.put("Authorization", "Bearer " + ChatRequestCallback.this.token);
                return params;
            }
        };
        // Sets a 10000 ms initial timeout, at most one retry and a backoff multiplier of 1; under
        // Volley's backoff the retry's timeout becomes 10000 + 10000 × 1 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));

    }

    @Override
    public void onResponse(Object response) {
        String message = (String) response;
        // The listener must be a MainChat instance; any other ChatListener makes this cast throw
        // ClassCastException.
        MainChat chat = (MainChat) callback;
        Activity activity = chat.activity;
        // When the chat has no activity, the response is dropped without notice.
        if (activity != null) {
            activity.runOnUiThread(new MainChatSendRunnable(chat, message, tag));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure, whether a timeout after the retry or an error status, takes this same
        // path, and the VolleyError detail is not passed on.
        MainChat chat = (MainChat) callback;
        Activity activity = chat.activity;
        if (activity != null) {
            activity.runOnUiThread(new MainChatPoorNetRunnable(chat, tag));
        }
    }
}
