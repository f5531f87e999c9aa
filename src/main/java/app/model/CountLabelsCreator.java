/*
 * Rebuilds a CountLabelsParcel from a safe-parcel stream. It reads field headers until the
 * object's recorded end and keeps only the two ids it knows.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a CountLabelsParcel back by the field ids its writeToParcel uses. */
public final class CountLabelsCreator implements Parcelable.Creator<CountLabelsParcel> {
    @Override
    public CountLabelsParcel createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute position where this object's data
        // stops; the loop below must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int count = 0;
        String[] labels = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields are matched by id, not by order, so they may arrive in any sequence; a
            // repeated id overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    labels = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    // Any other id, such as 4, is stepped over by its recorded size. The position
                    // then stays in line with the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the reads did not stop exactly at end; fields never seen keep count 0 and
        // labels null.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CountLabelsParcel(count, labels);
    }

    @Override
    public CountLabelsParcel[] newArray(int size) {
        return new CountLabelsParcel[size];
    }
}
