/*
 * Parcelable carrying an int code and a String array in the SafeParcel layout, with CREATOR
 * reading it back. writeToParcel opens an object header, writes code as field 1 and values as
 * field 2, then closes the header so it records the written length.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringArray extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableStringArray> CREATOR = new ParcelableStringArrayCreator();
    public final int code;
    public final String[] values;

    public ParcelableStringArray(int code, String[] values) {
        this.code = code;
        this.values = values;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        int code = this.code;
        // Header of field 1: a 4-byte int follows.
        parcel.writeInt(262145);
        parcel.writeInt(code);
        // With false, a null array writes no field at all, and the reader then leaves values null.
        SafeParcelWriter.writeStringArray(parcel, 2, this.values, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
