/*
 * Rebuilds a CountLabelParcel from SafeParcelReader's field-id layout. It reads field headers
 * until the object's end, keeps field 2 as count and field 3 as label, and passes both to the
 * constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a CountLabelParcel back by the field ids its writeToParcel uses. */
public final class CountLabelCreator implements Parcelable.Creator<CountLabelParcel> {
    @Override
    public CountLabelParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int count = 0;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields do not stop the read; missing
                    // fields leave count at 0 and label null.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CountLabelParcel(count, label);
    }

    @Override
    public CountLabelParcel[] newArray(int size) {
        return new CountLabelParcel[size];
    }
}
