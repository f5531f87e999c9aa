/*
 * Puts the text of a string resource, looked up through the activity, into an intent extra under
 * the given key.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;

public final class IntentExtrasUtil {

    public static void putStringResourceExtra(Activity resources, int resId, Intent intent, String key) {
        intent.putExtra(key, resources.getResources().getString(resId));
    }

}
