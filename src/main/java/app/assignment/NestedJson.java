package app.assignment;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON object construction helpers. */
public final class NestedJson {

  /** Puts code into inner under messageKey and returns a new object holding obj under dataKey. */
  public static JSONObject nestJson(JSONObject inner, String messageKey, int code, String dataKey, JSONObject obj) throws JSONException {
    // inner is changed in place; the returned object holds only obj under dataKey.
    inner.put(messageKey, code);
    JSONObject indObj = new JSONObject();
    indObj.put(dataKey, obj);
    return indObj;
  }
}
