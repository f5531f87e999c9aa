/*
 * Value key holding target and count, read from a builder's b and c slots. equals and hashCode
 * both use target and count plus two null slots. The nulls always compare equal, so only the two
 * fields decide equality, and equal tuples get equal hashes.
 */
package app.model;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class KeyTuple {

    public final KeyTarget target;
    public final Integer count;

    public KeyTuple(androidx.appcompat.widget.v_2 builder) {
        target = (KeyTarget) builder.b;
        count = (Integer) builder.c;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KeyTuple)) {
            return false;
        }
        KeyTuple other = (KeyTuple) obj;
        return Objects.equal(target, other.target)
               && Objects.equal(count, other.count)
               && Objects.equal(null, null)
               && Objects.equal(null, null);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(
                new Object[] { target, count, null, null }
        );
    }
}
