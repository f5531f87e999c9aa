/*
 * Holds an immutable name and tag and writes them to a Parcel in safe-parcel form, as string
 * fields 1 and 2 inside an object header.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class NamedPairParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedPairParcel> CREATOR = new NamedPairCreator2();
    public final String name;
    public final String tag;

    public NamedPairParcel(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null name or tag is left out rather than written.
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeString(parcel, 2, this.tag, false);
        // Patches the header size to cover both fields, so it has to come last.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
