package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelHelper;

/**
 * Creates a RouteResponse
 */
public final class RouteResponseCreator implements Parcelable.Creator {
    /**
     * Reads the field ids that RouteResponse.writeToParcel writes: 2 status, 3 title, 4 message, 5
     * steps, 6 legs, 7 tags and 8 waypoints. Any field missing from the parcel stays null.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        RouteSummary status = null;
        String title = null;
        String message = null;
        CountLabelParcel[] steps = null;
        RouteRecord[] legs = null;
        String[] tags = null;
        CountLabelsParcel[] waypoints = null;
        int end = ParcelHelper.readHeader(parcel);

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, and those are what the ids
            // below match.
            switch ((char) header) {
                case 2:
                    status = ParcelHelper.readParcelable(parcel, header, RouteSummary.CREATOR);
                    break;
                case 3:
                    title = ParcelHelper.readString(parcel, header);
                    break;
                case 4:
                    message = ParcelHelper.readString(parcel, header);
                    break;
                case 5:
                    steps = ParcelHelper.readTypedArray(parcel, header, CountLabelParcel.CREATOR);
                    break;
                case 6:
                    legs = ParcelHelper.readTypedArray(parcel, header, RouteRecord.CREATOR);
                    break;
                case 7:
                    tags = ParcelHelper.readStringArray(parcel, header);
                    break;
                case 8:
                    waypoints = ParcelHelper.readTypedArray(parcel, header, CountLabelsParcel.CREATOR);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                // still reads.
                default:
                    ParcelHelper.skipField(parcel, header);
            }
        }

        // Confirms the loop stopped exactly at the end given by the header.
        ParcelHelper.checkEnd(parcel, end);
        return new RouteResponse(status, title, message, steps, legs, tags, waypoints);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RouteResponse[size];
    }
}
