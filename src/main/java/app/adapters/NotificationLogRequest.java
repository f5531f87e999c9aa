/*
 * A Volley string request that sends a prebuilt body as UTF-8 bytes and adds a bearer token from
 * the adapter's session. The response and any error go to the listeners passed to the constructor.
 */
package app.adapters;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.http.SingleEntryMap;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class NotificationLogRequest extends StringRequest {

    public final String body;
    public final NotificationAdapter3 adapter;

    public NotificationLogRequest(NotificationAdapter3 adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,String body) {
        super(method, url, listener, errorListener);
        this.body = body;
        this.adapter = adapter;
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body sends none. UTF-8 is always supported in Java, so the catch branch does
            // not run in practice.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map must accept a second put. The token is read from the session every time Volley
        // asks for headers.
        Map<String,String> params = SingleEntryMap.singletonMap("Content-Type", "application/json");
        params.put("Authorization", "Bearer " + adapter.session.getToken());
        return params;

    }
}
