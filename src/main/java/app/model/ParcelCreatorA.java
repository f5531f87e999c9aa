/*
 * Reads a ToggleParcelable from a safe parcel. It validates the object header, then reads field
 * headers until the recorded end offset, taking field 2 as an int and field 3 as a boolean.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorA implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // If field 2 or field 3 is absent, its value stays 0 or false.
        int value = 0;
        boolean flag = false;
        while(in.dataPosition() < end) {
            int header = in.readInt();
            // The char cast keeps the low 16 bits of the header, where the field id sits. A header
            // whose low bits are 3 therefore takes the boolean case.
            switch((char)header) {
                case 2:
                    value = SafeParcelReader.readInt(in, header);
                    break;

                case 3:
                    flag = SafeParcelReader.readBoolean(in, header);
                    break;

                default:
                    // Skips unknown ids by the size given in their header, so parcels that carry
                    // extra fields still parse.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }

        // Fails unless reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(in, end);
        return new ToggleParcelable(value, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ToggleParcelable[size];
    }

}
