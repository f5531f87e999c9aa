/*
 * Value object holding the list taken from a ParcelReader; equality and hash depend on that list
 * alone.
 */
package app.model;

import java.util.Arrays;
import com.google.android.gms.common.internal.Objects;
import support.ParcelReader;

public final class WrappedValue {
    public final ImmutableList value;

    public WrappedValue(ParcelReader parcelReader) {
        // The reader's list is kept by reference and must be an ImmutableList, or the cast throws
        // ClassCastException.
        this.value = (ImmutableList) parcelReader.list;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WrappedValue)) {
            return false;
        }
        ImmutableList immutableList = this.value;
        ImmutableList immutableList2 = ((WrappedValue) obj).value;
        // Two wrappers whose lists are both null compare equal.
        return Objects.equal(immutableList, immutableList2);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Consistent with equals; a null value hashes to 31 * 1 + 0 = 31.
        return Arrays.hashCode(new Object[]{this.value});
    }
}
