package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DoublePairParcel from a safe-parcel encoded Parcel. It reads fields by id until the
 * object's end position, and keeps two doubles that stay 0.0 when their field is absent.
 */
public final class DoublePairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new DoublePairParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the absolute position where this object's data ends, and
        // the loop reads field headers until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double d = 0.0d;
        double d2 = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Unknown ids are skipped by their encoded size, so extra fields do not break
                    // the read; a repeated id overwrites the earlier value.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    d2 = SafeParcelReader.readDouble(parcel, header);
                }
            } else {
                d = SafeParcelReader.readDouble(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DoublePairParcel(d, d2);
    }
}
