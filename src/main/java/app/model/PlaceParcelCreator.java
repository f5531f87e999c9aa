/*
 * Rebuilds a BarcodeResult from a safe parcel. After validating the object header, it reads field
 * headers until the end offset, stores fields 2 to 18 in locals and skips any other id. Field 6 is
 * a Point array, field 16 a byte array, and fields 7 to 15 are nested parcelables, each read
 * through its own type's CREATOR. Fields may arrive in any order, and a repeated id overwrites the
 * earlier value.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // A field missing from the parcel keeps its default here. Strings, arrays and nested
        // objects stay null, the ints and the double stay 0, and the flag stays false.
        String s = null;
        String s1 = null;
        // The returned end offset bounds the loop below.
        int k = SafeParcelReader.validateObjectHeader(in);
        int i=0;
        int h=0;
        Point[] arr=null;
        RouteRecord routeRecord=null;
        CountLabelParcel countLabelParcel=null;
        StringPairParcelable stringpair=null;
        ParcelableStringPair elementstringpair=null;
        NamedPair kv=null;
        ZoneRecord zRecord=null;
        ServiceRecord serviceRecord=null;
        RouteResponse route=null;
        TileRecord tR=null;
        byte[] arr1=null;
        double d=0;
        boolean flag = false;
        while(in.dataPosition() < k) {
            int l = in.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id.
            switch ((char)l) {
                case 3:
                    s = SafeParcelReader.createString(in, l);
                    break;

                case 4:
                    s1 = SafeParcelReader.createString(in, l);
                    break;

                // The order of cases has no effect, and field 2 still becomes the first
                // constructor argument.
                case 2:
                    h = SafeParcelReader.readInt(in, l);
                    break;

                case 5:
                    i = SafeParcelReader.readInt(in, l);
                    break;

                case 6:
                    // Point.CREATOR rebuilds each element of the array.
                    arr = SafeParcelReader.createTypedArray(in, l, Point.CREATOR);
                    break;

                case 7:
                    // Each nested object is read only if its field is present, so absent ones stay
                    // null in the result.
                    routeRecord = SafeParcelReader.createParcelable(in, l, RouteRecord.CREATOR);
                    break;

                case 8:
                    countLabelParcel = SafeParcelReader.createParcelable(in, l, CountLabelParcel.CREATOR);
                    break;

                case 9:
                    stringpair = SafeParcelReader.createParcelable(in, l, StringPairParcelable.CREATOR);
                    break;

                case 10:
                    elementstringpair = SafeParcelReader.createParcelable(in, l, ParcelableStringPair.CREATOR);
                    break;

                case 11:
                    kv = SafeParcelReader.createParcelable(in, l, NamedPair.CREATOR);
                    break;

                case 12:
                    zRecord = SafeParcelReader.createParcelable(in, l, ZoneRecord.CREATOR);
                    break;

                case 13:
                   serviceRecord = SafeParcelReader.createParcelable(in, l, ServiceRecord.CREATOR);
                    break;

                case 14:
                    route = SafeParcelReader.createParcelable(in, l, RouteResponse.CREATOR);
                    break;

                case 15:
                    tR = SafeParcelReader.createParcelable(in, l, TileRecord.CREATOR);
                    break;

                case 16:
                    arr1 = SafeParcelReader.createByteArray(in,l);
                    break;

                case 17:
                    flag = SafeParcelReader.readBoolean(in,l);
                    break;

                case 18:
                    d = SafeParcelReader.readDouble(in,l);
                    break;

                default:
                    // Unknown ids are skipped by the size in their header, so parcels that carry
                    // extra fields still parse.
                    SafeParcelReader.skipUnknownField(in,l);
                    break;
            }
        }
        // Fails unless reading stopped exactly at the end offset from the header.
        SafeParcelReader.ensureAtEnd(in,k);
        // Arguments follow field-id order from 2 to 18. For example, h from field 2 comes before s
        // and s1 from fields 3 and 4.
        return new BarcodeResult(h, s, s1, i, arr, routeRecord, countLabelParcel, stringpair, elementstringpair, kv, zRecord, serviceRecord, route, tR, arr1, flag, d);
    }

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed BarcodeResult array, as Parcelable.Creator requires.
        return new BarcodeResult[i];
    }
}
