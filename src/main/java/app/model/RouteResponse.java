/*
 * Holds a route reply that crosses process boundaries as a safe parcel. writeToParcel writes
 * fields 2 to 8 inside an object header, and RouteResponseCreator reads them back by the same
 * numbers.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class RouteResponse extends AbstractSafeParcelable {

    /**
     * Android looks up this field to rebuild instances; its reader must use the field numbers
     * written below.
     */
    public static final Parcelable.Creator<RouteResponse> CREATOR = new RouteResponseCreator();

    public RouteSummary status;
    public String title;
    public String message;
    public CountLabelParcel[] steps;
    public RouteRecord[] legs;
    public String[] tags;
    public CountLabelsParcel[] waypoints;

    public RouteResponse() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position lets finishObjectHeader fill in the total size once all fields are
        // written, so the two calls must bracket every write.
        int headerPosition = SafeParcelWriter.beginObjectHeader(out);
        // The false argument makes a null field be left out instead of written as a null marker.
        SafeParcelWriter.writeParcelable(out, 2, this.status, flags, false);
        SafeParcelWriter.writeString(out, 3, this.title, false);
        SafeParcelWriter.writeString(out, 4, this.message, false);
        SafeParcelWriter.writeTypedArray(out, 5, this.steps, flags, false);
        SafeParcelWriter.writeTypedArray(out, 6, this.legs, flags, false);
        SafeParcelWriter.writeStringArray(out, 7, this.tags, false);
        SafeParcelWriter.writeTypedArray(out, 8, this.waypoints, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerPosition);
    }

    /**
     * Stores the arrays as given, without copying them.
     */
    public RouteResponse(
        RouteSummary status,
        String title,
        String message,
        CountLabelParcel[] steps,
        RouteRecord[] legs,
        String[] tags,
        CountLabelsParcel[] waypoints) {
        this.status = status;
        this.title = title;
        this.message = message;
        this.steps = steps;
        this.legs = legs;
        this.tags = tags;
        this.waypoints = waypoints;
    }
}
