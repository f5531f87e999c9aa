/*
 * Volley request used for next-page exam fetches: it sends the fragment's prebuilt JSON string as
 * a UTF-8 body and adds a bearer token from the fragment's user session.
 */
package app.student;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;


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
    public byte[] getBody() throws AuthFailureError {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token is read from the session each time Volley asks for headers, not when the
        // request is built.
        headers.put("Authorization", "Bearer " + fragment.userSession.getToken());
        return headers;
    }
}
