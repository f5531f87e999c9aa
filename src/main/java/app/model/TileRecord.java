/*
 * Carries fourteen strings across a Parcel in safe-parcel form. writeToParcel wraps them in an
 * object header under ids 2 to 15, and CREATOR builds instances back from such a parcel. The ids
 * written here and the ids CREATOR reads must stay in step, or values land in the wrong fields or
 * are skipped.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Fourteen strings under field ids 2 to 15, as TextBundleCreator reads them. */
public final class TileRecord extends AbstractSafeParcelable {
    /**
     * Parcel finds this static field by name when unmarshalling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<TileRecord> CREATOR = new TextBundleCreator();
    public final String field2;
    public final String field3;
    public final String field4;
    public final String field5;
    public final String field6;
    public final String field7;
    public final String field8;
    public final String field9;
    public final String field10;
    public final String field11;
    public final String field12;
    public final String field13;
    public final String field14;
    public final String field15;

    /**
     * Arguments are taken in id order: the first goes out under id 2 and the last under id 15.
     */
    public TileRecord(String field2, String field3, String field4, String field5, String field6, String field7, String field8, String field9, String field10, String field11, String field12, String field13, String field14, String field15) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
        this.field15 = field15;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Reserves the object header and returns its start, so that finishObjectHeader can write
        // the total size once every field is out.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With false as the last argument, a null string writes nothing, so a null field is simply
        // absent from the parcel rather than marked null.
        SafeParcelWriter.writeString(parcel, 2, field2, false);
        SafeParcelWriter.writeString(parcel, 3, field3, false);
        SafeParcelWriter.writeString(parcel, 4, field4, false);
        SafeParcelWriter.writeString(parcel, 5, field5, false);
        SafeParcelWriter.writeString(parcel, 6, field6, false);
        SafeParcelWriter.writeString(parcel, 7, field7, false);
        SafeParcelWriter.writeString(parcel, 8, field8, false);
        SafeParcelWriter.writeString(parcel, 9, field9, false);
        SafeParcelWriter.writeString(parcel, 10, field10, false);
        SafeParcelWriter.writeString(parcel, 11, field11, false);
        SafeParcelWriter.writeString(parcel, 12, field12, false);
        SafeParcelWriter.writeString(parcel, 13, field13, false);
        SafeParcelWriter.writeString(parcel, 14, field14, false);
        SafeParcelWriter.writeString(parcel, 15, field15, false);
        // Must come after the last field; the size it records is what a reader's loop takes as its
        // end.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
