/*
 * Sends EventBus log output to Android's logcat under the fixed tag "EventBus", translating
 * java.util.logging levels into Log priorities. Messages at Level.OFF are dropped. The variant
 * that takes a throwable appends the exception's stack trace text after the message.
 */
package app.eventbus.log;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;
import app.builders.StringBuilderFactory;

public class AndroidEventBusLogger implements Logger {
    public static final boolean androidLogAvailable;

    // Detects whether android.util.Log is present at runtime
    static {
        // Class.forName succeeds only when the Android runtime classes are on the class path.
        boolean available = false;
        try {
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException ignored) {
        }
        androidLogAvailable = available;
    }

    public AndroidEventBusLogger(String str) {
    }

    // Maps java.util.logging levels to android.util.Log priorities
    public final int toAndroidPriority(Level level) {
        // Follows the standard Level values: below 500 (FINER, FINEST) maps to VERBOSE 2, 500 to
        // 799 (FINE, CONFIG) to DEBUG 3, INFO 800 to 4, WARNING 900 to 5, and SEVERE 1000 and
        // above to ERROR 6. Example: CONFIG is 700, so it maps to 3.
        int intValue = level.intValue();
        if (intValue < 800) {
            return intValue < 500 ? 2 : 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            if (intValue < 1000) {
                return 5;
            }
            return 6;
        }
    }

    @Override
    public void log(Level level, String str) {
        // OFF has the highest intValue, so without this check it would be logged as ERROR.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", str);
        }
    }

    @Override
    public void log(Level level, String str, Throwable throwable) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", StringBuilderFactory.create(str, "\n").append(Log.getStackTraceString(throwable)).toString());
        }
    }
}
