package app.owner.adapters;

import android.content.Context;

/**
 * Tiny helper to compare a string with a string resource, ignoring case.
 */
public final class StringHelper {

    public static boolean matchesResourceString(final Context context, final int resId, final String value) {
        // value must not be null. Case is ignored, so "Paid" matches a resource string "paid".
        return value.equalsIgnoreCase(context.getResources().getString(resId));
    }
}
