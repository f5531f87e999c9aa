/*
 * Immutable id and name pair serialized as a SafeParcel object, with the int under field id 1 and
 * the name under id 2.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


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
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        int value = this.id;
        // 262145 = (4 << 16) | 1 is the header for field 1 holding a 4-byte int. A null name is
        // omitted because writeString gets false.
        parcel.writeInt(262145);
        parcel.writeInt(value);
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
