/*
 * Immutable value holder for an f_2.a_2 that pairs an int code with an optional Throwable; equals
 * and hashCode go through the f_2.a_2 accessors, so it matches other implementations with the same
 * code and cause.
 */
package androidx.camera.core;

public final class c_2 extends f_2.a_2 {
    public final int a;
    public final Throwable b;

    public c_2(int code, Throwable cause) {
        this.a = code;
        this.b = cause;
    }

    @Override
    public Throwable a() {
        return this.b;
    }

    @Override
    public int b() {
        return this.a;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof f_2.a_2)) {
            return false;
        }
        f_2.a_2 cameraStateError = (f_2.a_2) obj;
        if (this.a != cameraStateError.b()) {
            return false;
        }
        Throwable cause = this.b;
        // Causes compare with Throwable.equals, which is identity unless a subclass overrides it,
        // so two distinct exceptions with the same message are unequal.
        return cause == null ? cameraStateError.a() == null : cause.equals(cameraStateError.a());
    }

    @Override
    public int hashCode() {
        // Example: code 3 with a null cause gives (3 ^ 1000003) * 1000003, that is 1000000 *
        // 1000003, which wraps silently in int arithmetic.
        int i = (this.a ^ 1000003) * 1000003;
        Throwable cause = this.b;
        return i ^ (cause == null ? 0 : cause.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("StateError{code=");
        sb.append(this.a);
        sb.append(", cause=");
        sb.append(this.b);
        sb.append("}");
        return sb.toString();
    }
}
