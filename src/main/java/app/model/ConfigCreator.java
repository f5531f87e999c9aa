/*
 * Rebuilds a ParcelableState from a SafeParcelable stream. createFromParcel reads the object
 * header to learn where the object ends, then reads field headers up to that point. Each known id
 * goes to a local and any other id is skipped. Finally all eight values are passed to the
 * ParcelableState constructor.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        int major = 0;
        int minor = 0;
        int patch = 0;
        int build = 0;
        int flagsLength = 0;
        int flagsCount = 0;
        boolean hasFlags = false;
        // Field order in the stream does not matter, and an id that appears twice keeps its last
        // value. Absent fields stay at 0, false or null, so an empty object yields
        // ParcelableState(0, 0, 0, 0, 0, 0, false, null).
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id; the
            // full header still goes to each reader so it can find the field's size.
            switch ((char) header) {
                case 2:
                    major = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    minor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    patch = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    build = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    flagsLength = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    flagsCount = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    hasFlags = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd fails with a parse exception if reading went past the end recorded from the
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableState(major, minor, patch, build, flagsLength, flagsCount, hasFlags, stringValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableState[i];
    }
}
