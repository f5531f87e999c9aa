package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelHelper;

/**
 * Reads the layout back by field id: id 2 is the first string and id 3 the second.
 */
public final class StringPairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // Fields may arrive in any order; the low 16 bits of each header are the field id.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                str = ParcelHelper.readString(parcel, readInt);
            } else if (c != 3) {
                // Unknown ids are skipped, so extra fields do not break reading; absent fields
                // stay null.
                ParcelHelper.skipUnknownField(parcel, readInt);
            } else {
                str2 = ParcelHelper.readString(parcel, readInt);
            }
        }
        // Leaves the parcel at the object's end so the next value starts in the right place.
        ParcelHelper.skipToEnd(parcel, end);
        return new StringPairParcelable(str, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StringPairParcelable[i];
    }
}
