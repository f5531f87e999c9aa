/*
 * Immutable value holder for a w_2.g_2 made of a required crop Rect and two ints taken from the
 * parameters named rotationDegrees and targetRotation. equals accepts any w_2.g_2 and compares the
 * Rect by Rect.equals and both ints, while hashCode folds the three values in that same order.
 */
package androidx.camera.core;

import android.graphics.Rect;

import java.util.Objects;

import app.camera.StringFormat;

public final class e_2 extends w_2.g_2 {
    public final Rect a;
    public final int b;
    public final int c;

    public e_2(Rect cropRect, int rotationDegrees, int targetRotation) {
        Objects.requireNonNull(cropRect, "Null cropRect");
        // The Rect is stored as given, not copied, so later changes to the caller's Rect change
        // this object's equality and hash.
        this.a = cropRect;
        this.b = rotationDegrees;
        this.c = targetRotation;
    }

    @Override
    public Rect a() {
        return this.a;
    }

    @Override
    public int b() {
        return this.b;
    }

    @Override
    public int c() {
        return this.c;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof w_2.g_2)) {
            return false;
        }
        w_2.g_2 transformationInfo = (w_2.g_2) obj;
        return this.a.equals(transformationInfo.a()) && this.b == transformationInfo.b() && this.c == transformationInfo.c();
    }

    @Override
    public int hashCode() {
        // The order matters: swapping the two int values generally yields a different hash.
        return ((((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b) * 1000003) ^ this.c;
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("TransformationInfo{cropRect=");
        sb.append(this.a);
        sb.append(", rotationDegrees=");
        sb.append(this.b);
        sb.append(", targetRotation=");
        return StringFormat.format(sb, this.c, "}");
    }
}
