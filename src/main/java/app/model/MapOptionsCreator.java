package app.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelHelper;

public final class MapOptionsCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int version=0;
        String field2 = null;
        String field3 = null;
        byte[] bytes = null;
        Point[] points = null;
        int field6 = 0;
        TaggedStringsParcel taggedStrings = null;
        IdAndName idAndName = null;
        NamedPairParcel namedPair = null;
        LabeledParcelable labeled = null;
        KeyValueParcelable keyValue = null;
        DoublePairParcel doublePair = null;
        MapMarkerOptions markerOptions = null;
        MapPolylineOptions polylineOptions = null;
        MapPolygonOptions polygonOptions = null;
        int end = ParcelHelper.readHeader(parcel);

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0001':
                    version = ParcelHelper.readInt(parcel, header);
                    break;
                case '\u0002':
                    field2 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u0003':
                    field3 = ParcelHelper.readString(parcel, header);
                    break;
                case '\u0004':
                    bytes = ParcelHelper.readByteArray(parcel, header);
                    break;
                case '\u0005':
                    points = ParcelHelper.readTypedArray(parcel, header, Point.CREATOR);
                    break;
                case '\u0006':
                    field6 = ParcelHelper.readInt(parcel, header);
                    break;
                case '\u0007':
                    taggedStrings = ParcelHelper.readParcelable(parcel, header, TaggedStringsParcel.CREATOR);
                    break;
                case '\b':
                    idAndName = ParcelHelper.readParcelable(parcel, header, IdAndName.CREATOR);
                    break;
                case '\t':
                    namedPair = ParcelHelper.readParcelable(parcel, header, NamedPairParcel.CREATOR);
                    break;
                case '\n':
                    labeled = ParcelHelper.readParcelable(parcel, header, LabeledParcelable.CREATOR);
                    break;
                case '\u000b':
                    keyValue = ParcelHelper.readParcelable(parcel, header, KeyValueParcelable.CREATOR);
                    break;
                case '\f':
                    doublePair = ParcelHelper.readParcelable(parcel, header, DoublePairParcel.CREATOR);
                    break;
                case '\r':
                    markerOptions = ParcelHelper.readParcelable(parcel, header, MapMarkerOptions.CREATOR);
                    break;
                case '\u000e':
                    polylineOptions = ParcelHelper.readParcelable(parcel, header, MapPolylineOptions.CREATOR);
                    break;
                case '\u000f':
                    polygonOptions = ParcelHelper.readParcelable(parcel, header, MapPolygonOptions.CREATOR);
                    break;
                default:
                    ParcelHelper.skipField(parcel, header);
            }
        }

        ParcelHelper.checkEnd(parcel, end);
        return new ParcelableResult(version, field2, field3, bytes, points, field6, taggedStrings, idAndName, namedPair, labeled, keyValue, doublePair, markerOptions, polylineOptions, polygonOptions);
    }

    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
