package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.collect.ParcelWriter;
import app.parcel.AbstractSafeParcelable;

public final class ToggleParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ToggleParcelable> CREATOR;
	public int count;
	public boolean enabled;

	static {
		CREATOR = new ToggleParcelableCreator();
	}

	public ToggleParcelable() {
	}

	public ToggleParcelable(int count, boolean enabled) {
		this.count = count;
		this.enabled = enabled;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int header = ParcelWriter.writeHeader(parcel, 20293);
		int value = this.count;
		// 262146 is 4 << 16 | 2. The low 16 bits give field id 2, which readers take from
		// (char)header, and the high bits give the 4-byte payload.
		parcel.writeInt(262146);
		parcel.writeInt(value);
		// The boolean goes out as int 1 or 0 under field 3 (262147 = 4 << 16 | 3).
		value = this.enabled ? 1 : 0;
		parcel.writeInt(262147);
		parcel.writeInt(value);
		ParcelWriter.finishHeader(parcel, header);
	}
}
