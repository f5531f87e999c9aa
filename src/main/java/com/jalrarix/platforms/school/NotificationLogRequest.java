/*
 * Volley string request for notification logs that sends an optional UTF-8 body with a JSON
 * Content-Type header and a Bearer Authorization header taken from the linked NotificationLogs'
 * session token. Volley reads the body and headers when it dispatches the request.
 */
package com.jalrarix.platforms.school;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.http.SingleEntryMap;

import com.android.volley.AuthFailureError;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

public class NotificationLogRequest extends StringRequest {

    public final NotificationLogs logs;
    public final String body;

    public NotificationLogRequest(NotificationLogs xLogs, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String bdy) {
        super(method, url, listener, errorListener);
        logs = xLogs;
        body = bdy;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body gives null, so no payload is written.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headerParams = SingleEntryMap.singletonMap("Content-Type", "application/json");
        // The map from singletonMap must accept this second put; a null token is appended as the
        // text "null", giving "Bearer null".
        headerParams.put("Authorization", new StringBuilder().append("Bearer ").append(logs.session.getToken()).toString());

        return headerParams;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
