/*
 * Wraps a JSON object as the single value under the given key, so wrap("data", o) yields {"data":
 * o}.
 */
package app.auth;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
   public static JSONObject wrap(String key, JSONObject object) throws JSONException {
      JSONObject result = new JSONObject();
      result.put(key, object);
      return result;
   }
}
