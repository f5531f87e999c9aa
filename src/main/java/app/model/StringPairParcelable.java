package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.collect.ParcelWriter;
import app.parcel.AbstractSafeParcelable;

public final class StringPairParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairCreator();
    public String first;
    public String second;

    public StringPairParcelable() {
    }

    public StringPairParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be handed to finishHeader after the last field is written.
        int header = ParcelWriter.writeHeader(parcel, 20293);
        // Field ids 2 and 3 must stay in step with the CREATOR that reads them back.
        ParcelWriter.writeString(parcel, 2, this.first, false);
        ParcelWriter.writeString(parcel, 3, this.second, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
