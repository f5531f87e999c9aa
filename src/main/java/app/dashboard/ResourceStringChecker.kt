/*
 * Returns false when value is null, because the resource string is non-null; ignoreCase selects
 * case-insensitive comparison.
 */
package app.dashboard

import android.content.Context

/** Tells whether a value (a type or icon code from the server) equals a string resource. */
object ResourceStringChecker {
    fun matchesResource(context: Context, resId: Int, value: String?, ignoreCase: Boolean) =
        context.getString(resId).equals(value, ignoreCase)
}
