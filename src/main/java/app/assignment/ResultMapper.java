package app.assignment;

import app.util.UserSession;

import java.util.HashMap;

/** StringBuilder and map helpers. */
public final class ResultMapper {

  /** Appends the institution id, stores the builder's text under key and returns a new builder starting with token. */
  public static StringBuilder appendAndPut(UserSession prefs, StringBuilder sb, HashMap map, String key, String token) {
    // Example: sb "id=" and token "&" store "id=" plus institution id and return a builder holding
    // "&".
    sb.append(prefs.getInstitutionId());
    map.put(key, sb.toString());
    return new StringBuilder().append(token);
  }
}
