/*
 * Puts the string for a resource id into a JSONObject under the given key; a JSONException from
 * put is passed to the caller.
 */
package app.adapters;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResourceUtils {
    public static void putResourceString(Context context, int resourceId, JSONObject jObj, String key) throws JSONException {
        String str = context.getResources().getString(resourceId);
        jObj.put(key, str);
    }
}
