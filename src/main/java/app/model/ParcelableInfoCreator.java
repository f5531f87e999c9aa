package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class ParcelableInfoCreator
implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String endpointId = null;
        String payloadName = null;
        int payloadType = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case '\u0004': {
                    payloadType = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case '\u0003': {
                    payloadName = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case '\u0002':
            }

            endpointId = SafeParcelReader.createString(parcel, header);
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableStringPair(endpointId, payloadName, payloadType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableStringPair[size];
    }
}
