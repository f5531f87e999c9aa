/*
 * Rebuilds a NamedPairParcel from a safe-parcel stream. Field id 1 becomes name and id 2 becomes
 * tag, in whatever order they appear.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a NamedPairParcel back by the field ids its writeToParcel uses. */
public final class NamedPairCreator2 implements Parcelable.Creator<NamedPairParcel> {
    @Override
    public NamedPairParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        String tag = null;
        // Each pass reads one field header. Its id picks the branch, and its size lets the reader
        // consume or skip that field.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // A second id 1 in the same object overwrites the first name.
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not end exactly at end, which catches a header whose sizes
        // disagree with the data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NamedPairParcel(name, tag);
    }

    @Override
    public NamedPairParcel[] newArray(int size) {
        // Parcel uses this to build arrays of the type; every slot starts null.
        return new NamedPairParcel[size];
    }
}
