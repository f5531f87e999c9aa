/*
 * Writes log messages to Android logcat after filtering them. A message passes only if g_2.h of
 * its level is at least g_2.h of minLevel and, when that value is 0, its tag is also in the
 * allowed set. The same value then picks Log.d, Log.i, Log.w or Log.e for 0 to 3.
 */
package app.logging;

import android.util.Log;

import androidx.camera.core.g_2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A sink that prints log messages to Android's logcat.
 */
public class LogcatSink implements LogSink {
    public final int minLevel;
    public final Set<String> tags;

    /**
     * A null list turns tag filtering off; otherwise the tags are copied into a set, so duplicates
     * collapse.
     */
    public LogcatSink(int minLevel, List allowedTags) {
        if (allowedTags != null) {
            tags = new HashSet<String>(allowedTags);
        } else {
            tags = null;
        }

        this.minLevel = minLevel;
    }

    @Override
    public void log(int level, String tag, String msg, long timestampMillis) {
        // Only the lowest level is restricted to the allowed tags; higher levels always pass.
        boolean loggable = g_2.h(level) >= g_2.h(minLevel) &&
            (tags == null || g_2.h(level) > 0 || tags.contains(tag));
        if (!loggable) return;
        switch (g_2.h(level)) {
            case 0:
                Log.d(tag, msg);
                return;
            case 1:
                Log.i(tag, msg);
                return;
            case 2:
                Log.w(tag, msg);
                return;
            case 3:
                Log.e(tag, msg);
                return;
        }
        // Reached only when g_2.h returns a value outside 0 to 3.
        throw new RuntimeException("Should not reach here!");
    }

}
