/*
 * Immutable label, text and count written as a SafeParcelable object: label as field 1, text as
 * field 2, and count as field 3, written by hand as a raw header followed by the int.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


public final class LabeledParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabeledParcelable> CREATOR = new TaggedStringIntCreator();
    public final int count;
    public final String label;
    public final String text;

    /**
     * The constructor takes label and text before count, unlike the order of the field
     * declarations.
     */
    public LabeledParcelable(String label, String text, int count) {
        this.label = label;
        this.text = text;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.label, false);
        SafeParcelWriter.writeString(parcel, 2, this.text, false);
        int count = this.count;
        // header for field 3 with a four-byte payload
        parcel.writeInt(262147);
        // count is always written, even when zero, because its header and value are emitted with
        // no condition.
        parcel.writeInt(count);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
