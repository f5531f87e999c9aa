/*
 * Volley string request that carries the start-session body and its headers. getBody sends the
 * stored text as UTF-8 bytes. getHeaders starts a map with a JSON content type, then hands it to
 * ContentHelper together with a builder that begins with "Bearer " and the dialog's sessionHelper,
 * to add the Authorization entry.
 */
package app.tutorial;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.auth.ContentHelper;
import app.http.SingleEntryMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

public class SessionRequest extends StringRequest {
    public final SectionSelectionDialog dialog;
    public final String body;

    public SessionRequest(SectionSelectionDialog dialog, int method, String url,
                          Response.Listener listener,
                          Response.ErrorListener errorListener,
                          String body) {
        super(method, url, listener, errorListener);
        this.dialog = dialog;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body yields null, so no body is sent; every Java platform must support UTF-8,
            // so the catch is not reached.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
        StringBuilder authHeaderBuilder = new StringBuilder();
        authHeaderBuilder.append("Bearer ");
        ContentHelper.appendTrimmedText(dialog.sessionHelper, authHeaderBuilder, params, "Authorization");
        return params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
