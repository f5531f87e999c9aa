/*
 * Holds a count and an array of labels and writes them to a Parcel in safe-parcel form, as int
 * field 2 and string-array field 3, between an object header that is opened first and closed last.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class CountLabelsParcel extends AbstractSafeParcelable {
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
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Header of field 2 with a 4-byte length, followed by the int itself.
        parcel.writeInt(262146);
        parcel.writeInt(this.count);
        // With writeNull false, a null array is left out rather than written as a field.
        SafeParcelWriter.writeStringArray(parcel, 3, this.labels, false);
        // Patches the header size to cover every byte written since beginObjectHeader, so it has
        // to follow the last field.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
