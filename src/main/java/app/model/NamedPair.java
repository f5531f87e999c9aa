/*
 * Parcelable pair of key and value strings written in SafeParcel format, with key as field 2 and
 * value as field 3. CREATOR supplies the reading side.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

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
    // The header position is handed to finishObjectHeader so the object's length can be filled in
    // after both strings are written. Passing false means a null string is left out rather than
    // written as null.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(pOut);
    SafeParcelWriter.writeString(pOut, 2, this.key, false);
    SafeParcelWriter.writeString(pOut, 3, this.value, false);
    SafeParcelWriter.finishObjectHeader(pOut, beginObjectHeader);
  }
}
