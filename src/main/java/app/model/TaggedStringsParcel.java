package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.collect.ParcelWriter;
import safeparcel.AbstractSafeParcelable;

/**
 * Field ids on the wire: 1 is number, and 2 to 4 are first, second and third; renumbering any of
 * them changes what a reader gets.
 */
public final class TaggedStringsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedStringsParcel> CREATOR = new TaggedStringsCreator();
    public final String first;
    public final int number;
    public final String second;
    public final String third;

    public TaggedStringsParcel(int i, String str, String str2, String str3) {
        this.number = i;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        int number = this.number;
        // field header: (size << 16) | field id
        parcel.writeInt(262145);
        parcel.writeInt(number);
        ParcelWriter.writeString(parcel, 2, this.first, false);
        ParcelWriter.writeString(parcel, 3, this.second, false);
        ParcelWriter.writeString(parcel, 4, this.third, false);
        // Closes the object begun above; every field must be written between the two calls.
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
