package app.home2

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class BearerFormRequest(url: String?, private val body: String, private val home: HomeFragment, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(Method.POST, url, listener, errorListener) {
    /**
     * UTF-8 bytes of the stored body string, sent as-is.
     */
    override fun getBody(): ByteArray? = try {
        body.toByteArray(Charset.forName("utf-8"))
    } catch (e: UnsupportedEncodingException) {
        null
    }

    override fun getBodyContentType(): String = "application/x-www-form-urlencoded; charset=UTF-8"
    /**
     * The token is read from the fragment's session each time getHeaders() runs and trimmed, so surrounding
     * whitespace never reaches the header.
     */
    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Content-Type" to "application/json").apply {
            this["Authorization"] = "Bearer " + home.sharedInfo.accessToken.trim()
        }
    }
