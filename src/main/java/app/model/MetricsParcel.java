/*
 * Parcelable carrying four ints and a long, written in SafeParcel format: an object header, then
 * fields 1 to 4 for the ints and field 5 for the long, each preceded by an int header of byte size
 * and field id.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class MetricsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MetricsParcel> CREATOR = new IntsWithLongCreator();
    public final int first;
    /**
     * Despite its name, this long is the constructor's last argument and is written as field 5;
     * fourthValue holds the fourth int.
     */
    public final long fourth;
    public final int second;
    public final int third;
    public final int fourthValue;

    public MetricsParcel(int i, int i2, int i3, int i4, long j) {
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.fourthValue = i4;
        this.fourth = j;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // 262145 = (4 << 16) | 1, a 4-byte int as field 1; the next headers add 1 for fields 2 to
        // 4.
        int first = this.first;
        // field header: (size << 16) | field id
        parcel.writeInt(262145);
        parcel.writeInt(first);
        int second = this.second;
        parcel.writeInt(262146);
        parcel.writeInt(second);
        int third = this.third;
        parcel.writeInt(262147);
        parcel.writeInt(third);
        int fourthValue = this.fourthValue;
        parcel.writeInt(262148);
        parcel.writeInt(fourthValue);
        // 524293 = (8 << 16) | 5, because a long takes 8 bytes.
        long fourth = this.fourth;
        parcel.writeInt(524293);
        parcel.writeLong(fourth);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
