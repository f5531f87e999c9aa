/*
 * Gathers static helpers of three kinds: null checks that throw with a stack trace cut to start at
 * the caller, Bundle helpers that keep map Parcelables inside a nested "map_state" bundle, and
 * small value utilities. Every null check routes its exception through trimStackTrace. The
 * constructor ignores kind.
 */
package app.camera;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

import kotlin.UninitializedPropertyAccessException;

public class MapsSupport {
    public MapsSupport(int kind) {}

    public static boolean equalObjects(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws IllegalStateException "<name> must not be null". The checks below differ only in what
     * they throw: requireNonNullValue a NullPointerException with no message,
     * requireNonNullMessage the same wording as a NullPointerException, and the Param and Arg
     * forms a NullPointerException or IllegalArgumentException that names the calling method.
     */
    public static void requireNonNullState(Object value, String name) {
        if (value == null) {
            IllegalStateException exception =
                    new IllegalStateException(name + " must not be null");
            trimStackTrace(exception);
            throw exception;
        }
    }

    public static void requireNonNullValue(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            trimStackTrace(exception);
            throw exception;
        }
    }

    public static void requireNonNullMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception =
                    new NullPointerException(message + " must not be null");
            trimStackTrace(exception);
            throw exception;
        }
    }

    public static void requireNonNullParam(Object value, String name) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(buildNullParamMessage(name));
            trimStackTrace(exception);
            throw exception;
        }
    }

    public static void requireNonNullArg(Object value, String name) {
        if (value == null) {
            IllegalArgumentException exception = new IllegalArgumentException(buildNullParamMessage(name));
            trimStackTrace(exception);
            throw exception;
        }
    }

    public static String buildNullParamMessage(String name) {
        // Reads the fifth frame of the current thread's trace, so the method named depends on how
        // many helper frames sit above it. An added call layer shifts the result, and a trace
        // shorter than five frames throws ArrayIndexOutOfBoundsException.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + element.getClassName()
                + "." + element.getMethodName() + ", parameter " + name;
    }

    public static <T extends Throwable> T trimStackTrace(T exception) {
        String name = MapsSupport.class.getName();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int found = -1;
        // Keeps the last matching frame, so nested helper frames are all cut. Example:
        // [MapsSupport.requireNonNullState, Caller.run, ...] gives found 0, then 1, and the trace
        // starts at Caller.run. With no match, found goes from -1 to 0 and the whole trace stays.
        for (int index = 0; index < length; index++) {
            if (name.equals(stackTrace[index].getClassName())) {
                found = index;
            }
        }
        found++;
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, found, length));
        return exception;
    }

    public static String formatString(String format, Object arg) {
        // Plain concatenation with no format parsing: formatString("id=", 5) gives "id=5", and a
        // null arg gives "id=null".
        return format + arg;
    }

    public static void throwUninitializedProperty(String name) {
        String message = "lateinit property " + name + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        trimStackTrace(exception);
        throw exception;
    }

    public static <T extends Parcelable> T getMapParcelable(Bundle bundle, String key) {
        // Both the outer and the nested bundle get this class loader before reading, which
        // unparcelling the stored Parcelable needs. A missing "map_state" returns null.
        bundle.setClassLoader(MapsSupport.class.getClassLoader());
        Bundle mapState = bundle.getBundle("map_state");
        if (mapState == null) {
            return null;
        }
        mapState.setClassLoader(MapsSupport.class.getClassLoader());
        return mapState.getParcelable(key);
    }

    public static void copyMapState(Bundle source, Bundle target) {
        // Does nothing if either bundle is null. Keys missing from source are skipped, so matching
        // entries already in target stay as they were.
        if (source != null && target != null) {
            Parcelable parcelable = getMapParcelable(source, "MapOptions");
            if (parcelable != null) {
                putMapParcelable(target, "MapOptions", parcelable);
            }
            Parcelable parcelable1 = getMapParcelable(source, "StreetViewPanoramaOptions");
            if (parcelable1 != null) {
                putMapParcelable(target, "StreetViewPanoramaOptions", parcelable1);
            }
            Parcelable parcelable2 = getMapParcelable(source, "camera");
            if (parcelable2 != null) {
                putMapParcelable(target, "camera", parcelable2);
            }
            if (source.containsKey("position")) {
                target.putString("position", source.getString("position"));
            }
            if (source.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                target.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                        source.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false));
            }
        }
    }

    public static void putMapParcelable(Bundle bundle, String key, Parcelable value) {
        bundle.setClassLoader(MapsSupport.class.getClassLoader());
        Bundle mapState = bundle.getBundle("map_state");
        if (mapState == null) {
            mapState = new Bundle();
        }
        mapState.setClassLoader(MapsSupport.class.getClassLoader());
        mapState.putParcelable(key, value);
        // Stored back each time because a newly created map_state is otherwise not attached to
        // bundle.
        bundle.putBundle("map_state", mapState);
    }

    public void logEvent(String name, Bundle params) {
        // 3 is Log.DEBUG, so the message appears only when debug logging is on for this tag. No
        // event is recorded.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    public static int compareInts(int first, int second) {
        // Returns only -1, 0 or 1 (compareInts(2, 7) gives -1) and uses no subtraction, so it
        // cannot overflow.
        return first < second ? -1 : first == second ? 0 : 1;
    }
}
