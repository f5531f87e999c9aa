package app.adapters;

import java.io.PrintStream;

/**
 * Utility class for printing exception messages.
 */
public final class ErrorLogger {

    /**
     * Appends the exception message to the builder and prints the builder's content.
     *
     * @param error         The exception whose message is logged.
     * @param stringBuilder A StringBuilder to append the error message to.
     * @param printStream   The PrintStream to print the resulting text to.
     */
    public static void logError(Exception error, StringBuilder stringBuilder, PrintStream printStream) {
        // Appends to the caller's builder, so anything already in it is printed too, and the
        // message stays in it afterwards. A null message appends "null".
        stringBuilder.append(error.getMessage());
        printStream.println(stringBuilder.toString());
    }
}
