/*
 * Parcelable with public, mutable name, token and count, written as SafeParcel fields 2, 3 and 4
 * inside one object header; no field 1 is written. The no-argument constructor leaves the strings
 * null and count 0. Reading goes through ParcelableInfoCreator, whose field ids have to match
 * these.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new ParcelableInfoCreator();
    public String name;
    public String token;
    public int count;

    public ParcelableStringPair() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null string writes no field, so the reader sees it as absent.
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.writeString(parcel, 3, this.token, false);
        int count = this.count;
        // Header of field 4: a 4-byte int follows.
        parcel.writeInt(262148);
        parcel.writeInt(count);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public ParcelableStringPair(String name, String token, int count) {
        this.name = name;
        this.token = token;
        this.count = count;
    }
}
