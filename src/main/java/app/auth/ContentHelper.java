package app.auth;

import app.util.UserSession;

import java.util.HashMap;

public final class ContentHelper {
   /**
    * Appends trimmed session token, then stores builder's full contents under key.
    */
   public static void appendTrimmedText(UserSession session, StringBuilder builder, HashMap map, String key) {
      builder.append(session.getToken().trim());
      map.put(key, builder.toString());
   }
}
