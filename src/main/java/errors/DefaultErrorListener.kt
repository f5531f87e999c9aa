/*
 * A single shared object: on failure it prints the message to standard output, and a null error
 * prints "null".
 */
package errors

import com.android.volley.Response
import com.android.volley.VolleyError

/** Error listener for requests whose failure the screen does not show: it only logs. */
object DefaultErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        println("Request failed: ${error?.message}")
    }
}
