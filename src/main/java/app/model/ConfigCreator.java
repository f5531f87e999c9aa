package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelHelper;

/**
 * Reads fields in whatever order they arrive until the end offset is reached. The low 16 bits of
 * each header select the field.
 */
public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String stringValue = null;
        int major = 0;
        int minor = 0;
        int patch = 0;
        int build = 0;
        int flagsLength = 0;
        int flagsCount = 0;
        // Any field that never arrives keeps the default shown here: 0, false or null.
        boolean hasFlags = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    major = ParcelHelper.readIntValue(parcel, header);
                    break;
                case 3:
                    minor = ParcelHelper.readIntValue(parcel, header);
                    break;
                case 4:
                    patch = ParcelHelper.readIntValue(parcel, header);
                    break;
                case 5:
                    build = ParcelHelper.readIntValue(parcel, header);
                    break;
                case 6:
                    flagsLength = ParcelHelper.readIntValue(parcel, header);
                    break;
                case 7:
                    flagsCount = ParcelHelper.readIntValue(parcel, header);
                    break;
                case 8:
                    hasFlags = ParcelHelper.readBooleanValue(parcel, header);
                    break;
                case 9:
                    stringValue = ParcelHelper.readStringValue(parcel, header);
                    break;
                // Ids outside 2 to 9, including 1, are skipped, so data from a newer writer still
                // parses.
                default:
                    ParcelHelper.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs after the loop so that a body overrunning its declared end is caught.
        ParcelHelper.checkEnd(parcel, end);
        return new ParcelableState(major, minor, patch, build, flagsLength, flagsCount, hasFlags, stringValue);
    }

    @Override
    public final Object[] newArray(int i) {
        // Must match the type returned by createFromParcel.
        return new ParcelableState[i];
    }
}
