/*
 * Wraps android.util.Log under one fixed tag; the tag passed to the constructor is not used.
 */
package app.crashlytics;

import android.util.Log;

public class CrashlyticsLogger {
    private static final String TAG = "FirebaseCrashlytics";
    public static final CrashlyticsLogger defaultLogger = new CrashlyticsLogger(TAG);

    public CrashlyticsLogger(String tag) {
    }

    /**
     * Levels 4 (INFO) and higher always pass. Lower levels such as DEBUG (3) pass only when the
     * platform enables that level for the tag.
     */
    public final boolean isLoggable(int level) {
        return 4 <= level || Log.isLoggable(TAG, level);
    }

    public void logDebug(String message) {
        if (this.isLoggable(3)) {
            Log.d(TAG, message, null);
        }
    }

    public void logDebugWithError(String message, Throwable error) {
        if (this.isLoggable(3)) {
            Log.d(TAG, message, error);
        }
    }

    public void logError(String message) {
        if (this.isLoggable(6)) {
            Log.e(TAG, message, null);
        }
    }
}
