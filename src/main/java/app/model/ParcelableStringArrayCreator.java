/*
 * Rebuilds a ParcelableStringArray by reading field headers until the end position taken from the
 * object header. Field 1 supplies code and field 2 values; any other id is skipped, so fields this
 * reader doesn't know are passed over.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringArrayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults kept when a field is absent: code 0, values null.
        int code = 0;
        String[] values = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which hold the field id.
            switch((char)header) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    values = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableStringArray(code, values);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableStringArray[size];
    }
}
