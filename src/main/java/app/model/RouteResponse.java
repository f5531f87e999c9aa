package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.collect.ParcelWriter;
import safeparcel.AbstractSafeParcelable;

/**
 * Parcelable response with seven fields under ids 2 to 8, read back by RouteResponseCreator.
 */
public final class RouteResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<RouteResponse> CREATOR = new RouteResponseCreator();

    public RouteSummary status;
    public String title;
    public String message;
    public CountLabelParcel[] steps;
    public RouteRecord[] legs;
    public String[] tags;
    public CountLabelsParcel[] waypoints;

    /**
     * The no-argument constructor leaves every field null.
     */
    public RouteResponse() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // These ids must stay in step with the switch in RouteResponseCreator, or fields are
        // misread or skipped.
        int headerPosition = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeParcelable(out, 2, this.status, flags, false);
        ParcelWriter.writeString(out, 3, this.title, false);
        ParcelWriter.writeString(out, 4, this.message, false);
        ParcelWriter.writeTypedArray(out, 5, this.steps, flags, false);
        ParcelWriter.writeTypedArray(out, 6, this.legs, flags, false);
        ParcelWriter.writeStringArray(out, 7, this.tags, false);
        ParcelWriter.writeTypedArray(out, 8, this.waypoints, flags, false);
        // Closes the header opened above and must come after the last field written.
        ParcelWriter.finishHeader(out, headerPosition);
    }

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
