package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelHelper;

/**
 * Builds a ServiceRecord from fields in any order until the end offset is reached. Ids 2 to 6 are
 * strings, and 7 and 8 are nested ParcelableState values read through that class's CREATOR.
 */
public final class ItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String stringValue = null;
        String stringValue2 = null;
        String stringValue3 = null;
        String stringValue4 = null;
        String stringValue5 = null;
        ParcelableState parcelableState = null;
        ParcelableState parcelableState2 = null;
        // Any field that is absent stays null in the ServiceRecord.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    stringValue = ParcelHelper.readStringValue(parcel, header);
                    break;
                case 3:
                    stringValue2 = ParcelHelper.readStringValue(parcel, header);
                    break;
                case 4:
                    stringValue3 = ParcelHelper.readStringValue(parcel, header);
                    break;
                case 5:
                    stringValue4 = ParcelHelper.readStringValue(parcel, header);
                    break;
                case 6:
                    stringValue5 = ParcelHelper.readStringValue(parcel, header);
                    break;
                case 7:
                    parcelableState = ParcelHelper.readParcelableValue(parcel, header, ParcelableState.CREATOR);
                    break;
                case 8:
                    parcelableState2 = ParcelHelper.readParcelableValue(parcel, header, ParcelableState.CREATOR);
                    break;
                // Unknown ids, including 1, are skipped rather than rejected.
                default:
                    ParcelHelper.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checked after the loop so that a body overrunning its declared end is caught.
        ParcelHelper.checkEnd(parcel, end);
        return new ServiceRecord(stringValue, stringValue2, stringValue3, stringValue4, stringValue5, parcelableState, parcelableState2);
    }

    @Override
    public final Object[] newArray(int i) {
        // Must match the ServiceRecord type that createFromParcel returns.
        return new ServiceRecord[i];
    }
}
