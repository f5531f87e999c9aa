package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountLabelsParcel extends r5.a_2 {
    public static final Parcelable.Creator<CountLabelsParcel> CREATOR = new CountLabelsCreator();
    public int count;
    public String[] labels;

    public CountLabelsParcel(){}

    public CountLabelsParcel(int count, String[] labels) {
        this.count = count;
        this.labels = labels;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header word written below, 262146, is 0x00040002: 4 in the high half, field 2 in the
        // low half.
        int header = l6.j8_2.I(parcel, 20293);
        // Header of field 2 with a 4-byte length, followed by the int itself.
        parcel.writeInt(262146);
        parcel.writeInt(this.count);
        // labels goes out as field 3, after count.
        l6.j8_2.D(parcel, 3, this.labels, false);
        l6.j8_2.L(parcel, header);
    }
}
