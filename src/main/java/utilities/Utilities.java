/*
 * hardAssert throws an AssertionError on a false condition whether or not JVM assertions are
 * enabled.
 */
package utilities;

public final class Utilities {
    private Utilities() {
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
