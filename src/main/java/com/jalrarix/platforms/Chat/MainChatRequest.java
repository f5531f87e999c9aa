/*
 * Packages a chat POST as a Volley StringRequest tied to a MainChat screen: the string body is
 * sent as UTF-8 bytes and the headers are rebuilt from that screen's user session every time
 * Volley asks for them.
 */
package com.jalrarix.platforms.Chat;

import app.auth.ContentHelper;
import app.http.SingleEntryMap;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

public class MainChatRequest extends StringRequest {

    public final String body;
    /**
     * Kept only so getHeaders can read chat.userSession; the request holds a reference to this
     * screen until it finishes.
     */
    public final MainChat chat;

    public MainChatRequest(MainChat chat, int i, String link,
                    Response.Listener<String> r, Response.ErrorListener de,
                    final String body) {
        super(i, link, r, de);
        this.chat = chat;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body means no request body; UTF-8 is always supported, so the catch is not
            // reached in practice.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Reads chat.userSession each time headers are built, so it must be set before the request is
        // sent. The body is sent as UTF-8 bytes.
        HashMap<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
        StringBuilder tokenValue = new StringBuilder();
        tokenValue.append("Bearer ");
        ContentHelper.appendTrimmedText(chat.userSession, tokenValue, headers, "Authorization");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Volley reports this as the body type separately from the Content-Type entry put in the
        // header map by getHeaders.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
