/*
 * A Volley POST request that sends a prebuilt string body as UTF-8 and adds a bearer token from an
 * AllMessagesFragment's session. Volley asks for the headers when it sends, so that fragment's
 * sharedInfo must be set by then. It has the same shape as the private request class nested in
 * AllMessagesFragment.
 */
package app.home

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class SectionsRequest(
    url: String,
    private val requestBody: String,
    private val fragment: AllMessagesFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray? {
        return try {
            requestBody.toByteArray(Charset.forName("utf-8"))
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }

    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"
        // The token is trimmed of characters at or below a space at both ends.
        headers["Authorization"] = "Bearer " + fragment.sharedInfo.accessToken.trim { it <= ' ' }
        return headers
    }
}
