/*
 * Prints prefix and message joined with no separator, as one line on the given stream.
 */
package app.adapters;

import java.io.PrintStream;

public final class LogUtils {
    public static void log(String prefix, String message, PrintStream out) {
        out.println(prefix + message);
    }
}
