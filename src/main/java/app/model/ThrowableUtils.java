package app.model;

import app.collect.MessageFormatter;
import app.delegate.Delegate;
import app.text.StringFormat;

import java.util.Set;

/**
 * Static helpers for argument and index checks that build readable messages with
 * MessageFormatter.lenientFormat, plus small Kotlin exception helpers and a Set hash sum. The
 * index checks return normally on valid input. Otherwise they throw IndexOutOfBoundsException, or
 * IllegalArgumentException when the size itself is negative.
 */
public class ThrowableUtils {
    public static Delegate delegate;

    public static final void addSuppressed(Throwable first, Throwable second) {
        // second must be non-null. The same-object check skips self-suppression, which
        // Throwable.addSuppressed rejects with IllegalArgumentException.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(second, "exception");
        if (first != second) {
            kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(first, second);
        }
    }

    public final static Object createFailure(final Throwable exception) {
        return new kotlin.Result.Failure(exception);
    }

    /**
     * Returns idx when 0 <= idx < size. For idx 5 and size 3 the message reads "index (5) must be
     * less than size (3)".
     */
    public static int checkIndex(int idx, int size, String name) {
        if (idx >= 0 && idx < size) {
            return idx;
        }
        String message;
        if (idx >= 0) {
            // A negative size is reported as IllegalArgumentException only when idx is
            // non-negative. A negative idx gets the negative-index message instead.
            if (size < 0) {
                throw new IllegalArgumentException(StringFormat.concat(26, "negative size: ", size));
            }
            message = MessageFormatter.lenientFormat("%s (%s) must be less than size (%s)", "index", idx, size);
        } else {
            message = MessageFormatter.lenientFormat("%s (%s) must not be negative", "index", idx);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static boolean isAvailable(final String[] names) {
        // Returns true for every input. names is not read.
        return true;
    }

    public static int setHashCode(Set set){
        // Sums element hashes with null counted as 0, which follows the Set.hashCode rule. Int
        // overflow wraps around.
        int total = 0;
        for(Object element: set){
            total += element != null ? element.hashCode() : 0;
        }
        return total;
    }

    public static void checkPositionIndexes(final int start, final int end, final int size) {
        // Input is valid when 0 <= start <= end <= size. Otherwise the start index is reported
        // first, then the end index, then their order. For example, start 2, end 1 and size 5
        // gives "end index (1) must not be less than start index (2)".
        if (start >= 0 && end >= start && end <= size) {
        } else {
            String message;
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    message = MessageFormatter.lenientFormat("end index (%s) must not be less than start index (%s)", end, start);
                } else {
                    message = badPositionIndex(end, size, "end index");
                }
            } else {
                message = badPositionIndex(start, size, "start index");
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Builds the message for one out-of-range position. A negative index is reported before a
     * negative size is checked, and a negative size throws instead of returning a message.
     */
    public static String badPositionIndex(final int index, int size, final String desc) {
        if (index < 0) {
            return MessageFormatter.lenientFormat("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(StringFormat.concat(26, "negative size: ", size));
        } else {
            String message = MessageFormatter.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
            return message;
        }
    }

    /**
     * Zero passes. Any negative value throws IllegalArgumentException with the given name in the
     * message.
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
