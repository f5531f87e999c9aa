/*
 * Rebuilds a ServiceRecord from a SafeParcelable stream. The object header gives the end position,
 * and each field header is routed by its id to a local, with unknown ids skipped. The seven
 * collected values then go to the ServiceRecord constructor.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class ItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        String stringValue2 = null;
        String stringValue3 = null;
        String stringValue4 = null;
        String stringValue5 = null;
        ParcelableState parcelableState = null;
        ParcelableState parcelableState2 = null;
        // Field order does not matter, and an id that repeats keeps its last value; any id that is
        // absent leaves its argument null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, the field id; the full header
            // still goes to each reader so it can find the field's size.
            switch ((char) header) {
                case 2:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringValue2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    stringValue3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    stringValue4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    stringValue5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    // Ids 7 and 8 each hold a nested ParcelableState read through
                    // ParcelableState.CREATOR, using the same header and size rules as the outer
                    // object.
                    parcelableState = SafeParcelReader.createParcelable(parcel, header, ParcelableState.CREATOR);
                    break;
                case 8:
                    parcelableState2 = SafeParcelReader.createParcelable(parcel, header, ParcelableState.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd fails with a parse exception if reading went past the end recorded from the
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ServiceRecord(stringValue, stringValue2, stringValue3, stringValue4, stringValue5, parcelableState, parcelableState2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ServiceRecord[i];
    }
}
