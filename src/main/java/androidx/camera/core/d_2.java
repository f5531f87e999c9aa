/*
 * Immutable value holder for a w_2.f_2 that pairs an int result code with a Surface. Two results
 * are equal when their codes match and their surfaces are equal by Surface.equals; the constructor
 * rejects a null surface with NullPointerException, so equals and hashCode can dereference it
 * without checks.
 */
package androidx.camera.core;

import android.view.Surface;

import java.util.Objects;

public final class d_2 extends w_2.f_2 {
    public final int a;
    public final Surface b;

    public d_2(int resultCode, Surface surface) {
        this.a = resultCode;
        Objects.requireNonNull(surface, "Null surface");
        this.b = surface;
    }

    @Override
    public int a() {
        return this.a;
    }

    @Override
    public Surface b() {
        return this.b;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof w_2.f_2)) {
            return false;
        }
        w_2.f_2 result = (w_2.f_2) obj;
        return this.a == result.a() && this.b.equals(result.b());
    }

    @Override
    public int hashCode() {
        // Code 0 gives the Surface hash XOR 1000003 * 1000003, computed with int overflow.
        return this.b.hashCode() ^ ((this.a ^ 1000003) * 1000003);
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("Result{resultCode=");
        sb.append(this.a);
        sb.append(", surface=");
        sb.append(this.b);
        sb.append("}");
        return sb.toString();
    }
}
