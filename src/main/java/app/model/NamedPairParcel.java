package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedPairParcel extends r5.a_2 {
    public static final Parcelable.Creator<NamedPairParcel> CREATOR = new NamedPairCreator2();
    /**
     * Both fields are final, so the written values are fixed at construction.
     */
    public final String name;
    public final String tag;

    public NamedPairParcel(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = l6.j8_2.I(parcel, 20293);
        // name goes out as field 1 and tag as field 2.
        l6.j8_2.C(parcel, 1, this.name, false);
        l6.j8_2.C(parcel, 2, this.tag, false);
        l6.j8_2.L(parcel, header);
    }
}
