/*
 * Volley string request for assignment details that sends an optional UTF-8 body, a JSON
 * Content-Type header and an Authorization header built from the linked AssignmentDetails' user
 * session. Volley itself calls getBody, getHeaders and getBodyContentType while dispatching, and
 * the listeners get the response string or the error.
 */
package com.jalrarix.platforms.school;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.http.SingleEntryMap;

import app.auth.ContentHelper;

import com.android.volley.AuthFailureError;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

public class AssignmentDetailsRequest extends StringRequest {

    public final AssignmentDetails details;
    public final String body;

    public AssignmentDetailsRequest(AssignmentDetails xDetails, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String bdy) {
        super(method, url, listener, errorListener);
        details = xDetails;
        body = bdy;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body gives null, which Volley treats as no payload; otherwise the text is
            // encoded as UTF-8, so "{}" becomes two bytes.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headerParams = SingleEntryMap.of("Content-Type", "application/json");
        StringBuilder stringBuilder = new StringBuilder();
        // The local builder already holds "Bearer " when it goes to ContentHelper with the
        // session, the header map and the "Authorization" key; the map is returned after this
        // call, so any entry it adds is sent.
        ContentHelper.appendTrimmedText(details.userSession, stringBuilder.append("Bearer "), headerParams, "Authorization");

        return headerParams;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
