package app.assignment;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON object construction helpers. */
public final class JsonPairs {

  /** Creates a {@code { key: value }} object. */
  public static JSONObject pairToJson(String key, String val) throws JSONException {
    JSONObject indObj = new JSONObject();
    // A null key throws JSONException; a null val leaves the returned object empty.
    indObj.put(key, val);
    return indObj;
  }


}
