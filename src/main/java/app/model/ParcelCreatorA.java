package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorA implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = r5.b_2.u(in);
        // Absent fields stay 0 and false; a repeated field keeps its last value.
        int value = 0;
        boolean flag = false;
        while(in.dataPosition() < end) {
            int header = in.readInt();
            // The char cast keeps the header's low 16 bits, the field number.
            switch((char)header) {
                case 2:
                    value = r5.b_2.q(in, header);
                    break;

                case 3:
                    flag = r5.b_2.k(in, header);
                    break;

                default:
                    r5.b_2.t(in, header);
                    break;
            }
        }

        r5.b_2.j(in, end);
        return new ToggleParcelable(value, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ToggleParcelable[size];
    }

}
