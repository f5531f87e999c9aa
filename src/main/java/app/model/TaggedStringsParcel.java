/*
 * Parcelable with an int and three strings, written in SafeParcel format as field 1 (the int) and
 * fields 2 to 4 (the strings, in constructor order); TextRecordCreator is its registered CREATOR.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedStringsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedStringsParcel> CREATOR = new TextRecordCreator();
    public final String first;
    public final int number;
    public final String second;
    public final String third;

    /**
     * The int comes first in the constructor, while the strings keep their order: str, str2 and
     * str3 become fields 2, 3 and 4.
     */
    public TaggedStringsParcel(int i, String str, String str2, String str3) {
        this.number = i;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // 262145 = (4 << 16) | 1: a 4-byte int written as field 1.
        int number = this.number;
        // field header: (size << 16) | field id
        parcel.writeInt(262145);
        parcel.writeInt(number);
        // With the last argument false, a null string writes no field at all, so a reader sees it
        // as absent.
        SafeParcelWriter.writeString(parcel, 2, this.first, false);
        SafeParcelWriter.writeString(parcel, 3, this.second, false);
        SafeParcelWriter.writeString(parcel, 4, this.third, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
