package app.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        String s = null;
        String s1 = null;
        int k = r5.b_2.u(in);
        int i=0;
        int h=0;
        Point[] arr=null;
        RouteRecord routeRecord=null;
        CountLabelParcel countLabelParcel=null;
        StringPairParcelable stringpair=null;
        ParcelableStringPair elementstringpair=null;
        KeyValue kv=null;
        ZoneRecord zRecord=null;
        ServiceRecord serviceRecord=null;
        RouteResponse route=null;
        TileRecord tR=null;
        byte[] arr1=null;
        double d=0;
        // Fields absent from the parcel keep these defaults: null, 0, false or 0.0; a field that
        // repeats keeps its last value.
        boolean flag = false;
        // Fields are read until the data position reaches k.
        while(in.dataPosition() < k) {
            int l = in.readInt();
            // The char cast keeps the header's low 16 bits, the field number, so the order of the
            // cases does not matter.
            switch ((char)l) {
                case 3:
                    s = r5.b_2.e(in, l);
                    break;

                case 4:
                    s1 = r5.b_2.e(in, l);
                    break;

                case 2:
                    h = r5.b_2.q(in, l);
                    break;

                case 5:
                    i = r5.b_2.q(in, l);
                    break;

                case 6:
                    arr = r5.b_2.h(in, l, Point.CREATOR);
                    break;

                case 7:
                    routeRecord = r5.b_2.d(in, l, RouteRecord.CREATOR);
                    break;

                case 8:
                    countLabelParcel = r5.b_2.d(in, l, CountLabelParcel.CREATOR);
                    break;

                case 9:
                    stringpair = r5.b_2.d(in, l, StringPairParcelable.CREATOR);
                    break;

                case 10:
                    elementstringpair = r5.b_2.d(in, l, ParcelableStringPair.CREATOR);
                    break;

                case 11:
                    kv = r5.b_2.d(in, l, KeyValue.CREATOR);
                    break;

                case 12:
                    zRecord = r5.b_2.d(in, l, ZoneRecord.CREATOR);
                    break;

                case 13:
                   serviceRecord = r5.b_2.d(in, l, ServiceRecord.CREATOR);
                    break;

                case 14:
                    route = r5.b_2.d(in, l, RouteResponse.CREATOR);
                    break;

                case 15:
                    tR = r5.b_2.d(in, l, TileRecord.CREATOR);
                    break;

                case 16:
                    arr1 = r5.b_2.b(in,l);
                    break;

                case 17:
                    flag = r5.b_2.k(in,l);
                    break;

                case 18:
                    d = r5.b_2.m(in,l);
                    break;

                default:
                    r5.b_2.t(in,l);
                    break;
            }
        }
        r5.b_2.j(in,k);
        // Arguments follow field numbers, not declaration order: h is field 2, s 3, s1 4, i 5,
        // then fields 6 through 18 in sequence.
        return new BarcodeResult(h, s, s1, i, arr, routeRecord, countLabelParcel, stringpair, elementstringpair, kv, zRecord, serviceRecord, route, tR, arr1, flag, d);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BarcodeResult[i];
    }
}
