package app.error;

import com.google.android.gms.common.internal.h_2;

public class StatusException extends Exception {
    public final int errorCode;

    /**
     * errorCode is kept as given, and no range is enforced on it here.
     */
    public StatusException(String message, int errorCode) {
        super(message);
        h_2.h(
                message,
                "Provided message must not be empty.");
        this.errorCode = errorCode;
    }

    public StatusException(
            String message, int errorCode, Throwable throwable) {
        super(message, throwable);
        h_2.h(
                message,
                "Provided message must not be empty.");
        this.errorCode = errorCode;
    }
}
