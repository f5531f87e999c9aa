/*
 * Sends a POST request whose string body goes out as UTF-8 bytes, with a bearer token taken from
 * the tabs object's shared info, and passes the response string to the given listener.
 */
package com.jalrarix.platforms.Students

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.io.UnsupportedEncodingException

class AuthorizedRequest (
    url: String,
    private val body: String,
    private val tabs: MainActivityStudentsTabs,
    listener: Response.Listener<String?>
,     errorListener: Response.ErrorListener
): StringRequest(
    Request.Method.POST, url,
    listener, errorListener
 ) {
    override fun getBody(): ByteArray? {
       // If the charset is not supported, the body is sent as null rather than failing the
       // request.
       return try {
            body.toByteArray(charset("utf-8"))
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }

    override fun getHeaders(): MutableMap<String, String> {
        // A new map is built on each call, so the token is read when the request is sent;
        // whitespace and control characters are trimmed from both ends.
        return hashMapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer ${tabs.sharedInfo.accessToken.trim { it <= ' ' }}"
        )
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
