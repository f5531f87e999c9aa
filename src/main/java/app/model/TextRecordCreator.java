/*
 * Rebuilds a TaggedStringsParcel from a safe-parcel encoded Parcel. Field 1 is an int and fields 2
 * to 4 are strings, read in any order until the object's end position. Missing fields stay 0 or
 * null.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class TextRecordCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new TaggedStringsParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop, and ensureAtEnd afterwards checks that
        // reading stopped exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str3 = null;
        String str4 = null;
        String str5 = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Unknown ids are skipped by their encoded size, and a repeated id
                            // overwrites the earlier value.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            str5 = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        str4 = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    str3 = SafeParcelReader.createString(parcel, header);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TaggedStringsParcel(i, str3, str4, str5);
    }
}
