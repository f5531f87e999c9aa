package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelHelper;

public final class IntsWithLongCreator
implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelHelper.readHeader(parcel);
		int first = 0;
		long longValue = 0L;
		int second = 0;
		int third = 0;
		int fourth = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char)header) {
				default: {
					ParcelHelper.skipField(parcel, header);
					break;
				}
				case '\u0005':
					longValue = ParcelHelper.readLong(parcel, (int)header);
					break;
				case '\u0004':
					fourth = ParcelHelper.readInt(parcel, (int)header);
					break;
				case '\u0003':
					third = ParcelHelper.readInt(parcel, (int)header);
					break;
				case '\u0002':
					second = ParcelHelper.readInt(parcel, (int)header);
					break;
				case '\u0001':
					first = ParcelHelper.readInt(parcel, (int)header);
					break;
			}
		}
		ParcelHelper.ensureAtEnd(parcel, end);
		return new MetricsParcel(first, second, third, fourth, longValue);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MetricsParcel[size];
	}
}
