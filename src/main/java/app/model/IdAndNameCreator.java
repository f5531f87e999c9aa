/*
 * Rebuilds an IdAndName from a safe-parcel stream: field id 1 gives the int, id 2 gives the
 * string, and the loop stops at the object's end.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a IdAndName back by the field ids its writeToParcel uses. */
public final class IdAndNameCreator implements Parcelable.Creator<IdAndName> {
    @Override
    public IdAndName createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults are kept when a field is absent, so a parcel carrying only id 2 yields id
        // 0 with its name.
        int id = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Other ids are skipped by their recorded length, keeping the position in step
                    // with the next field header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the position is not exactly at end once the loop finishes.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IdAndName(id, name);
    }

    @Override
    public IdAndName[] newArray(int size) {
        return new IdAndName[size];
    }
}
