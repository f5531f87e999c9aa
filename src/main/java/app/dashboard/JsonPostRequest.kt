/*
 * Sends a string body as a Volley POST whose headers carry a bearer token read from the adapter's
 * UserSession each time headers are built, so the token current at send time is used; the body is
 * handed to Volley as UTF-8 bytes.
 */
package app.dashboard

import app.http.SingleEntryMap

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response

import com.android.volley.toolbox.StringRequest

internal class JsonPostRequest(url: String, private var body: String, private val adapter : NotificationLogAdapter, callback: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, url, callback, errorListener) {

    /**
     * Starts from the map returned by SingleEntryMap.singletonMap and adds Authorization to it, so
     * that map must accept a second entry.
     */
    override fun getHeaders(): Map<String, String> {
        val headers : MutableMap<String, String> = SingleEntryMap.singletonMap("Content-Type", "application/json")
        headers["Authorization"] = "Bearer " + adapter.sharedInfo.getToken()
        return headers
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray? {
        // A null result here means Volley sends no body.
        return try {
            body.toByteArray(Charset.forName("utf-8"))
        } catch (uee: UnsupportedEncodingException) {
            null
        }
    }
}
