/*
 * Writes the label and the throwable's toString on one line to the stream passed in.
 */
package app.callbacks;

import java.io.PrintStream;

/** Prints a caught exception after a label, to the given stream. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(Throwable error, String label, PrintStream out) {
        // No stack trace is printed.
        out.println(label + error);
    }
}
