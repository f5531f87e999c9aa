/*
 * Passes straight to ResourceStringChecker.matchesResource, so both give the same answer for the
 * same arguments.
 */
package app.dashboard

import android.content.Context

/** Tells whether a quick action's code equals a string resource. */
object RouteCallback {
    fun matchesString(context: Context, resId: Int, value: String?, ignoreCase: Boolean) =
        ResourceStringChecker.matchesResource(context, resId, value, ignoreCase)
}
