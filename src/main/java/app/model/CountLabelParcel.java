/*
 * Holds a count and a label and writes them to a Parcel in safe-parcel form, as int field 2 and
 * string field 3, between an object header that is opened first and closed last.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class CountLabelParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CountLabelParcel> CREATOR = new CountLabelCreator();

    public int count;

    public String label;

    public CountLabelParcel() {
    }

    public CountLabelParcel(final int count, final String label) {
        this.count = count;
        this.label = label;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // Header of field 2 with a 4-byte length, followed by the int itself.
        dest.writeInt(262146);
        dest.writeInt(this.count);
        // With writeNull false, a null label is left out rather than written as a field.
        SafeParcelWriter.writeString(dest, 3, this.label, false);
        // Patches the header size to cover every byte written since beginObjectHeader, so it has
        // to follow the last field.
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
