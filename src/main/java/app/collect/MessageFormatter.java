/*
 * Builds a message by putting the arguments' strings, in order, in place of each "%s" in a
 * template. Any arguments left over are appended in square brackets.
 */
package app.collect;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * Lenient "%s" message formatting.
 */
public final class MessageFormatter {
  public static String lenientFormat(
      @CheckForNull String template, @CheckForNull Object... args) {
    // Each argument is turned into a string in place, so the caller's args array is overwritten.
    // Null becomes "null", and a toString that throws is replaced by a class@hash marker and
    // logged.
    for (int i = 0; i < args.length; i++) {
      String value;
      Object obj = args[i];
      if (obj == null) {
        value = "null";
      } else {
        try {
          value = obj.toString();
        } catch (Exception e) {
          String objectToString =
                  (obj.getClass().getName()
                          + '@'
                          + Integer.toHexString(System.identityHashCode(obj)));

          Logger.getLogger("com.google.common.base.Strings")
                  .logp(
                          Level.WARNING,
                          "com.google.common.base.Strings",
                          "lenientToString",
                          ("Exception during lenientFormat for " + objectToString),
                          e);
          value = "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
      }
      args[i] = value;
    }

    // Example: template "a %s b %s" with args 1, 2, 3 yields "a 1 b 2 [3]". With only the arg 1,
    // the second "%s" stays literal, giving "a 1 b %s".
    StringBuilder builder = new StringBuilder(16 * args.length + template.length());
    int templateStart = 0;
    int i = 0;
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      // Move past the two characters of "%s" so the next search starts after this placeholder.
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }
    return builder.toString();
  }
}
