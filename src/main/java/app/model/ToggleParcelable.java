/*
 * Int and boolean pair serialized as a SafeParcel object, with count under field id 2 and enabled
 * under id 3 as an int of 1 or 0.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


public final class ToggleParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ToggleParcelable> CREATOR;
	public int count;
	public boolean enabled;

	static {
		CREATOR = new ParcelCreatorA();
	}

	public ToggleParcelable() {
	}

	public ToggleParcelable(int count, boolean enabled) {
		this.count = count;
		this.enabled = enabled;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int header = SafeParcelWriter.beginObjectHeader(parcel);
		int value = this.count;
		// 262146 = (4 << 16) | 2 and 262147 = (4 << 16) | 3, so each header carries a 4-byte size
		// and the field id.
		parcel.writeInt(262146);
		parcel.writeInt(value);
		value = this.enabled ? 1 : 0;
		parcel.writeInt(262147);
		parcel.writeInt(value);
		SafeParcelWriter.finishObjectHeader(parcel, header);
	}
}
