/*
 * Rebuilds a RouteResponse from a safe-parcel stream. It reads the object header to learn where
 * the object ends, then reads one field at a time and picks a decoder by the field number in each
 * header. Fields may arrive in any order; an absent field stays null, and a field read twice keeps
 * its last value.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates a RouteResponse
 */
public final class RouteResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        RouteSummary status = null;
        String title = null;
        String message = null;
        CountLabelParcel[] steps = null;
        RouteRecord[] legs = null;
        String[] tags = null;
        CountLabelsParcel[] waypoints = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field number, and the char cast keeps only
            // those bits, so header 0x00040003 selects field 3.
            switch ((char) header) {
                case 2:
                    status = SafeParcelReader.createParcelable(parcel, header, RouteSummary.CREATOR);
                    break;
                case 3:
                    title = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    message = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    steps = SafeParcelReader.createTypedArray(parcel, header, CountLabelParcel.CREATOR);
                    break;
                case 6:
                    legs = SafeParcelReader.createTypedArray(parcel, header, RouteRecord.CREATOR);
                    break;
                case 7:
                    tags = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 8:
                    waypoints = SafeParcelReader.createTypedArray(parcel, header, CountLabelsParcel.CREATOR);
                    break;
                default:
                    // Unknown field numbers are skipped by their stated size, so fields added by a
                    // writer do not break this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws unless the read position ends exactly at end, which catches a field whose size
        // overran the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RouteResponse(status, title, message, steps, legs, tags, waypoints);
    }

    @Override
    public final Object[] newArray(int size) {
        // Needed by Parcelable.Creator for typed array reads; each slot starts null.
        return new RouteResponse[size];
    }
}
