/*
 * Holds one public, untyped list field that callers read and write directly.
 */
package support;

/** Collects the list that a WrappedValue is built from. */
public final class ParcelReader {
    public Object list;
}
