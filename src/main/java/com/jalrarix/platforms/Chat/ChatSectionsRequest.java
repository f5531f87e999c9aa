/*
 * Packages the chat sections POST as its own Volley StringRequest: the given string body goes out
 * as UTF-8 bytes, and the headers are rebuilt from the ChatSections activity's session each time
 * Volley asks for them, the same way the activity's inline request does it.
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

public class ChatSectionsRequest extends StringRequest {
    public final String body;
    /**
     * Held only to read its session when headers are built, so that session must be set before the
     * request is queued.
     */
    public final ChatSections sections;

    public ChatSectionsRequest(ChatSections chat, int i, String link, Response.Listener<String> r, Response.ErrorListener de, final String body) {
        super(i, link, r, de);
        this.sections = chat;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body sends no body; otherwise UTF-8, which every JVM supports, so the catch
            // does not fire in practice.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = SingleEntryMap.singletonMap("Content-Type", "application/json");
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        // Adds Authorization through ContentHelper using the "Bearer " prefix, on top of the JSON
        // Content-Type entry.
        ContentHelper.appendTrimmedText(this.sections.session, sb, map, "Authorization");
        return map;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
