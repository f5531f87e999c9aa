/*
 * Parcelable holding a minimum and a maximum double, written in SafeParcel format as field 1
 * (minimum) then field 2 (maximum), each after an int header combining byte size and field id,
 * inside an object header that records the total length.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class DoublePairParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DoublePairParcel> CREATOR = new DoublePairCreator();
    public final double maximum;
    public final double minimum;

    /**
     * The first argument is the minimum and the second the maximum; their order is not checked.
     */
    public DoublePairParcel(double d2, double d3) {
        this.minimum = d2;
        this.maximum = d3;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // 524289 = (8 << 16) | 1: a double takes 8 bytes, and this is field 1.
        double minimum = this.minimum;
        // field header: (size << 16) | field id
        parcel.writeInt(524289);
        parcel.writeDouble(minimum);
        double maximum = this.maximum;
        // Same size with field id 2: (8 << 16) | 2 = 524290.
        parcel.writeInt(524290);
        parcel.writeDouble(maximum);
        // Writes the object's total length back at the header position, so a reader can find where
        // the object ends.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
