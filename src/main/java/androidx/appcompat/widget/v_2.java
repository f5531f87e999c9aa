/*
 * Holds two public Object fields and no methods, so callers set and read them directly.
 */
package androidx.appcompat.widget;

/** Collects the target and count that an app.model.KeyTuple is built from. */
public final class v_2 {
    public Object b;
    public Object c;
}
