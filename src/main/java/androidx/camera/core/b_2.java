/*
 * Immutable value holder for an f_2, made of a required f_2.b_2 and an optional f_2.a_2. Equality
 * and hashing go through the f_2 accessors, so an instance equals any other f_2 implementation
 * whose parts are equal.
 */
package androidx.camera.core;

import java.util.Objects;

public final class b_2 extends f_2 {
    public final f_2.a_2 b;
    public final f_2.b_2 a;

    public b_2(f_2.b_2 cameraStateType, f_2.a_2 cameraStateError) {
        // A null first argument throws NullPointerException at construction; the second argument
        // may be null.
        Objects.requireNonNull(cameraStateType, "Null type");
        this.a = cameraStateType;
        this.b = cameraStateError;
    }

    @Override
    public f_2.a_2 a() {
        return this.b;
    }

    @Override
    public f_2.b_2 b() {
        return this.a;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof f_2)) {
            return false;
        }
        f_2 cameraState = (f_2) obj;
        if (!this.a.equals(cameraState.b())) {
            return false;
        }
        f_2.a_2 cameraStateError = this.b;
        // Two null f_2.a_2 values count as equal.
        return cameraStateError == null ? cameraState.a() == null : cameraStateError.equals(cameraState.a());
    }

    @Override
    public int hashCode() {
        // Mixes the required part with the fixed multiplier, then XORs in the optional part's
        // hash, using 0 for null; with a null second part the result is just (a.hashCode() ^
        // 1000003) * 1000003.
        int hashCode = (this.a.hashCode() ^ 1000003) * 1000003;
        f_2.a_2 cameraStateError = this.b;
        return hashCode ^ (cameraStateError == null ? 0 : cameraStateError.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("CameraState{type=");
        sb.append(this.a);
        sb.append(", error=");
        sb.append(this.b);
        sb.append("}");
        return sb.toString();
    }
}
