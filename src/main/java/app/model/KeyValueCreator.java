/*
 * Rebuilds a KeyValueParcelable from a safe-parcel stream, filling key from field id 1 and value
 * from field id 2 until the object's recorded end.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a KeyValueParcelable back by the field ids its writeToParcel uses. */
public final class KeyValueCreator implements Parcelable.Creator<KeyValueParcelable> {
    @Override
    public KeyValueParcelable createFromParcel(Parcel parcel) {
        // end is an absolute parcel position taken from the object header, and the loop compares
        // dataPosition against it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both stay null when their field is missing, so an empty object yields a pair of nulls.
        String key = null;
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    key = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Other ids are skipped whole, so extra fields from the writing side do not
                    // break the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws when the last field overran end or stopped short of it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new KeyValueParcelable(key, value);
    }

    @Override
    public KeyValueParcelable[] newArray(int size) {
        return new KeyValueParcelable[size];
    }
}
