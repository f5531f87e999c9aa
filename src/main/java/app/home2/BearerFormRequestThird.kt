package app.home2

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import v2.q_2
import w2.i_2

class BearerFormRequestThird(url: String?, private val body: String, private val home: HomeFragment, listener: q_2.b_2<String>?, errorListener: q_2.a_2?) : i_2(1, url, listener, errorListener) {
    /**
     * UTF-8 bytes of the stored body string, sent as-is.
     */
    override fun g(): ByteArray? = try {
        body.toByteArray(Charset.forName("utf-8"))
    } catch (e: UnsupportedEncodingException) {
        null
    }

    override fun h(): String = "application/x-www-form-urlencoded; charset=UTF-8"
    /**
     * The token is read from the fragment's session each time j() runs and trimmed, so surrounding
     * whitespace never reaches the header.
     */
    override fun j(): MutableMap<String, String> = hashMapOf("Content-Type" to "application/json").apply {
            this["Authorization"] = "Bearer " + home.sharedInfo.accessToken.trim()
        }
    }
