package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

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
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0001':
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0002':
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case '\u0003':
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case '\u0004':
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case '\u0005':
                    points = SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                    break;
                case '\u0006':
                    field6 = SafeParcelReader.readInt(parcel, header);
                    break;
                case '\u0007':
                    taggedStrings = SafeParcelReader.createParcelable(parcel, header, TaggedStringsParcel.CREATOR);
                    break;
                case '\b':
                    idAndName = SafeParcelReader.createParcelable(parcel, header, IdAndName.CREATOR);
                    break;
                case '\t':
                    namedPair = SafeParcelReader.createParcelable(parcel, header, NamedPairParcel.CREATOR);
                    break;
                case '\n':
                    labeled = SafeParcelReader.createParcelable(parcel, header, LabeledParcelable.CREATOR);
                    break;
                case '\u000b':
                    keyValue = SafeParcelReader.createParcelable(parcel, header, KeyValueParcelable.CREATOR);
                    break;
                case '\f':
                    doublePair = SafeParcelReader.createParcelable(parcel, header, DoublePairParcel.CREATOR);
                    break;
                case '\r':
                    markerOptions = SafeParcelReader.createParcelable(parcel, header, MapMarkerOptions.CREATOR);
                    break;
                case '\u000e':
                    polylineOptions = SafeParcelReader.createParcelable(parcel, header, MapPolylineOptions.CREATOR);
                    break;
                case '\u000f':
                    polygonOptions = SafeParcelReader.createParcelable(parcel, header, MapPolygonOptions.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableResult(version, field2, field3, bytes, points, field6, taggedStrings, idAndName, namedPair, labeled, keyValue, doublePair, markerOptions, polylineOptions, polygonOptions);
    }

    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
