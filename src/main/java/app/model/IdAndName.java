package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.collect.ParcelWriter;
import app.parcel.AbstractSafeParcelable;

public final class IdAndName extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IdAndName> CREATOR = new IdAndNameCreator();
    public final int id;
    public final String name;

    public IdAndName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.writeHeader(parcel, 20293);
        int value = this.id;
        // 262145 is 4 << 16 | 1: field id 1 with a 4-byte int payload written inline.
        parcel.writeInt(262145);
        parcel.writeInt(value);
        // The name goes out as field 2, after the id.
        ParcelWriter.writeString(parcel, 2, this.name, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
