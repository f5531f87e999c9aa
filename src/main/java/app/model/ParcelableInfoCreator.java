package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelHelper;

public final class ParcelableInfoCreator
implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String endpointId = null;
        String payloadName = null;
        int payloadType = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelHelper.skipField(parcel, header);
                    continue;
                }
                case '\u0004': {
                    payloadType = ParcelHelper.readInt(parcel, header);
                    continue;
                }
                case '\u0003': {
                    payloadName = ParcelHelper.readString(parcel, header);
                    continue;
                }
                case '\u0002':
            }

            endpointId = ParcelHelper.readString(parcel, header);
        }

        ParcelHelper.ensureAtEnd(parcel, end);
        return new ParcelableInfo(endpointId, payloadName, payloadType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableInfo[size];
    }
}
