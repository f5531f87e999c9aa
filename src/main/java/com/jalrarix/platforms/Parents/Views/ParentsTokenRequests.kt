/*
 * Sends POST requests whose body is a prebuilt string, encoded as UTF-8, with an Authorization
 * header of "Bearer " followed by the parent session's access token. The three subclasses add no
 * code to the base. Each one only gives a separate type that callers build with their own URL,
 * body and listeners.
 */
package com.jalrarix.platforms.Parents.Views

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * The parent home's POST: the JSON body sent as UTF-8, the parent's session token as a Bearer
 * header, read from the activity's session on each send.
 */
open class ParentsTokenRequestA(url: String?, private val body: String, private val parent: MainActivityParents, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBody(): ByteArray = body.toByteArray(Charsets.UTF_8)

    override fun getBodyContentType(): String = "application/x-www-form-urlencoded; charset=UTF-8"

    /**
     * The token is trimmed, so surrounding whitespace in the stored value never reaches the header
     * line.
     */
    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Content-Type" to "application/json", "Authorization" to "Bearer " + parent.sharedInfo.accessToken.trim())
}

/** The home page request. */
class ParentsTokenRequestB(url: String?, body: String, parent: MainActivityParents, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : ParentsTokenRequestA(url, body, parent, listener, errorListener)

/** The push-token registration. */
class ParentsTokenRequestC(url: String?, body: String, parent: MainActivityParents, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : ParentsTokenRequestA(url, body, parent, listener, errorListener)

/** The logout. */
class ParentsTokenRequestD(url: String?, body: String, parent: MainActivityParents, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : ParentsTokenRequestA(url, body, parent, listener, errorListener)
