/*
 * Immutable parcelable result holding a version, two strings, raw bytes, an array of points, an
 * int of flags and nine nested parcelables, all set by one constructor. writeToParcel serializes
 * them in the safe-parcel format with field ids 1 to 15 in declaration order. It opens an object
 * header first and closes it last.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;


public final class ParcelableResult extends AbstractSafeParcelable {
    /**
     * Rebuilds instances from a Parcel; what it reads has to match the field ids written below.
     */
    public final static Parcelable.Creator<ParcelableResult> CREATOR = new MapOptionsCreator();
    public final int version;
    public final String title;
    public final String subtitle;
    public final byte[] data;
    public final Point[] points;
    public final int flags;
    public final TaggedStringsParcel style;
    public final IdAndName traffic;
    public final NamedPairParcel indoor;
    public final LabeledParcelable tileOverlay;
    public final KeyValueParcelable cameraPosition;
    public final DoublePairParcel bounds;
    public final MapMarkerOptions markerOptions;
    public final MapPolylineOptions polylineOptions;
    public final MapPolygonOptions polygonOptions;

    public ParcelableResult(
            int version,
            String title,
            String subtitle,
            byte[] data,
            Point[] points,
            int flags,
            TaggedStringsParcel style,
            IdAndName traffic,
            NamedPairParcel indoor,
            LabeledParcelable tileOverlay,
            KeyValueParcelable cameraPosition,
            DoublePairParcel bounds,
            MapMarkerOptions markerOptions,
            MapPolylineOptions polylineOptions,
            MapPolygonOptions polygonOptions
    ) {
        this.version = version;
        this.title = title;
        this.subtitle = subtitle;
        this.data = data;
        this.points = points;
        this.flags = flags;
        this.style = style;
        this.traffic = traffic;
        this.indoor = indoor;
        this.tileOverlay = tileOverlay;
        this.cameraPosition = cameraPosition;
        this.bounds = bounds;
        this.markerOptions = markerOptions;
        this.polylineOptions = polylineOptions;
        this.polygonOptions = polygonOptions;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Keeps the header's start position; finishObjectHeader needs it to write the total length
        // once all fields are in.
        int i = SafeParcelWriter.beginObjectHeader(parcel);

        // Int field headers hold the size 4 in the high half and the field id in the low half.
        parcel.writeInt(262145);
        // 262145 is 4 × 65536 + 1, so the version goes out as a 4-byte field with id 1.
        parcel.writeInt(version);

        // With the last argument false, a null string, array or parcelable is left out of the
        // parcel rather than written as a null marker.
        SafeParcelWriter.writeString(parcel, 2, title, false);
        SafeParcelWriter.writeString(parcel, 3, subtitle, false);
        SafeParcelWriter.writeByteArray(parcel, 4, data, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, points, flags, false);

        // 262150 is 4 × 65536 + 6: field 6, the stored flags.
        parcel.writeInt(262150);
        // this.flags is the object's own field; the parameter named flags is the write-flags value
        // handed to the nested writes.
        parcel.writeInt(this.flags);

        // Each nested parcelable gets the call's flags parameter, not the stored field; ids 7 to
        // 15 follow the constructor order.
        SafeParcelWriter.writeParcelable(parcel, 7, style, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 8, traffic, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 9, indoor, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 10, tileOverlay, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 11, cameraPosition, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, bounds, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 13, markerOptions, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 14, polylineOptions, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 15, polygonOptions, flags, false);
        // Fills in the length at position i so that a reader can skip the whole object.
        SafeParcelWriter.finishObjectHeader(parcel, i);
    }
}
