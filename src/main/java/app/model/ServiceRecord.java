/*
 * Carries seven fields written to a safe parcel as field numbers 2 to 8, with the strings first
 * and the two nested parcelables last. The reader held in CREATOR must use the same numbers.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceRecord extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ServiceRecord> CREATOR = new ItemCreator();

    public String title;
    public String subtitle;
    public String description;
    public String url;
    public String imageUrl;
    public ParcelableState origin;
    public ParcelableState destination;

    /**
     * Leaves every field null.
     */
    public ServiceRecord() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here goes back to finishObjectHeader, which writes the final size;
        // a write placed after that call would fall outside the object.
        int headerPosition = SafeParcelWriter.beginObjectHeader(out);
        // Field numbers are a wire contract; changing one breaks parcels read by the other side.
        SafeParcelWriter.writeString(out, 2, this.title, false);
        SafeParcelWriter.writeString(out, 3, this.subtitle, false);
        SafeParcelWriter.writeString(out, 4, this.description, false);
        SafeParcelWriter.writeString(out, 5, this.url, false);
        SafeParcelWriter.writeString(out, 6, this.imageUrl, false);
        // Nested parcelables receive the same flags the caller passed in.
        SafeParcelWriter.writeParcelable(out, 7, this.origin, flags, false);
        SafeParcelWriter.writeParcelable(out, 8, this.destination, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerPosition);
    }

    public ServiceRecord(
        String title,
        String subtitle,
        String description,
        String url,
        String imageUrl,
        ParcelableState origin,
        ParcelableState destination) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.origin = origin;
        this.destination = destination;
    }
}
