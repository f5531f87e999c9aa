package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TaggedStringsParcel. Field 1 is the int, and fields 2, 3 and 4 are the three strings
 * in that order.
 */
public final class TextRecordCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new TaggedStringsParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = r5.b_2.u(parcel);
        String str3 = null;
        String str4 = null;
        String str5 = null;
        int i = 0;
        // Reads until end. Fields absent from the parcel stay null or 0, and unknown ids are
        // skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            r5.b_2.t(parcel, header);
                        } else {
                            str5 = r5.b_2.e(parcel, header);
                        }
                    } else {
                        str4 = r5.b_2.e(parcel, header);
                    }
                } else {
                    str3 = r5.b_2.e(parcel, header);
                }
            } else {
                i = r5.b_2.q(parcel, header);
            }
        }
        r5.b_2.j(parcel, end);
        return new TaggedStringsParcel(i, str3, str4, str5);
    }
}
