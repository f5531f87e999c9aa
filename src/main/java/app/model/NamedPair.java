package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.collect.ParcelWriter;
import app.parcel.AbstractSafeParcelable;

/**
 * Parcelable key/value pair of strings. CREATOR rebuilds it from a parcel.
 */
public final class NamedPair extends AbstractSafeParcelable {
  public static final Parcelable.Creator<NamedPair> CREATOR;
  public String key;
  public String value;

  static {
    CREATOR = new NamedPairCreator();
  }

  public NamedPair() {}

  public NamedPair(String str, String str2) {
    this.key = str;
    this.value = str2;
  }

  @Override
  public final void writeToParcel(Parcel pOut, int i) {
    // The header is finished last, so it covers both strings. Field ids 2 and 3 identify key and
    // value when the parcel is read.
    int beginObjectHeader = ParcelWriter.beginHeader(pOut, 20293);
    ParcelWriter.writeString(pOut, 2, this.key, false);
    ParcelWriter.writeString(pOut, 3, this.value, false);
    ParcelWriter.finishHeader(pOut, beginObjectHeader);
  }
}
