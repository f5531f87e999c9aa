package app.student;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import v2.AuthFailureError;
import v2.Response;
import w2.StringRequest;

/**
 * The next-page request carrying the fragment's JSON body. Headers are read from
 * fragment.userSession each time j() is called, so they are not fixed when the request is built.
 */
public class ExamsRequest extends StringRequest {
    public final OnlineExamsFragment fragment;
    public final String requestBody;

    public ExamsRequest(OnlineExamsFragment fragment, int method, String url,
                        Response.Listener<String> listener, Response.ErrorListener errorListener, String requestBody) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.requestBody = requestBody;
    }

    @Override
    public byte[] g() throws AuthFailureError {
        // A null body sends no bytes; otherwise the text is encoded as UTF-8.
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String h() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> j() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + fragment.userSession.f());
        return headers;
    }
}
