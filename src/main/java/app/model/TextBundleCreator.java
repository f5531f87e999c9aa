package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelHelper;

/**
 * Creates a text bundle based on parcelable data
 */
public final class TextBundleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        String field13 = null;
        String field14 = null;
        String field15 = null;
        int end = ParcelHelper.readHeader(parcel);

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0002':
                    field2 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u0003':
                    field3 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u0004':
                    field4 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u0005':
                    field5 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u0006':
                    field6 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u0007':
                    field7 = ParcelHelper.readString(parcel, header);
                    break;
                case '\b':
                    field8 = ParcelHelper.readString(parcel, header);
                    break;
                case '\t':
                    field9 = ParcelHelper.readString(parcel, header);
                    break;
                case '\n':
                    field10 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u000b':
                    field11 = ParcelHelper.readString(parcel, header);
                    break;
                case '\f':
                    field12 = ParcelHelper.readString(parcel, header);
                    break;
                case '\r':
                    field13 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u000e':
                    field14 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u000f':
                    field15 = ParcelHelper.readString(parcel, header);
                    break;
                default:
                    ParcelHelper.skipField(parcel, header);
            }
        }

        ParcelHelper.checkEnd(parcel, end);
        return new TileRecord(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TileRecord[size];
    }
}
