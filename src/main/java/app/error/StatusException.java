/*
 * An exception that carries an integer error code with its message.
 */
package app.error;

import com.google.android.gms.common.internal.Preconditions;

public class StatusException extends Exception {
    public final int errorCode;

    public StatusException(String message, int errorCode) {
        super(message);
        // Preconditions.checkNotEmpty throws IllegalArgumentException for a null or empty message,
        // after the superclass has already been built. Both constructors share this rule.
        Preconditions.checkNotEmpty(
                message,
                "Provided message must not be empty.");
        this.errorCode = errorCode;
    }

    public StatusException(
            String message, int errorCode, Throwable throwable) {
        super(message, throwable);
        Preconditions.checkNotEmpty(
                message,
                "Provided message must not be empty.");
        this.errorCode = errorCode;
    }
}
