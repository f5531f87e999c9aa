package app.tutorial;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.auth.ContentHelper;
import app.http.SingleEntryMap;

import v2.a_2;
import v2.q_2;

import w2.i_2;

public class SessionRequest extends i_2 {
    public final SectionSelectionDialog dialog;
    public final String body;

    public SessionRequest(SectionSelectionDialog dialog, int method, String url,
                          q_2.b_2 listener,
                          q_2.a_2 errorListener,
                          String body) {
        super(method, url, listener, errorListener);
        this.dialog = dialog;
        this.body = body;
    }

    @Override
    public byte[] g() throws a_2 {
        try {
            // A null body sends no bytes, and the failure branch also returns null.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Map<String, String> j() {
        // Every request starts with a JSON content type. The Authorization entry is built by
        // ContentHelper from the session helper and the "Bearer " prefix.
        HashMap<String, String> params = SingleEntryMap.singletonMap("Content-Type", "application/json");
        StringBuilder authHeaderBuilder = new StringBuilder();
        authHeaderBuilder.append("Bearer ");
        ContentHelper.appendTrimmedText(dialog.sessionHelper, authHeaderBuilder, params, "Authorization");
        return params;
    }

    @Override
    public String h() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
