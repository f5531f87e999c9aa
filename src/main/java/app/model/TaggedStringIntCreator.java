/*
 * Reads a LabeledParcelable from a SafeParcel: field 1 and field 2 are strings and field 3 is an
 * int. They are collected while the read position is before the object's end and passed to the
 * constructor in field order 1, 2, 3.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedStringIntCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        // The int defaults to 0 and the strings to null when their fields are absent.
        int i = 0;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                str2 = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 2) {
                if (c != 3) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    i = SafeParcelReader.readInt(parcel, readInt);
                }
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // str2 holds field 1 and str holds field 2, so the arguments follow field order 1, 2, 3.
        return new LabeledParcelable(str2, str, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new LabeledParcelable[i];
    }
}
