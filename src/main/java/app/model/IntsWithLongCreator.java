package app.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class IntsWithLongCreator
implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int first = 0;
		long longValue = 0L;
		int second = 0;
		int third = 0;
		int fourth = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char)header) {
				default: {
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
				}
				case '\u0005':
					longValue = SafeParcelReader.readLong(parcel, (int)header);
					break;
				case '\u0004':
					fourth = SafeParcelReader.readInt(parcel, (int)header);
					break;
				case '\u0003':
					third = SafeParcelReader.readInt(parcel, (int)header);
					break;
				case '\u0002':
					second = SafeParcelReader.readInt(parcel, (int)header);
					break;
				case '\u0001':
					first = SafeParcelReader.readInt(parcel, (int)header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new MetricsParcel(first, second, third, fourth, longValue);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MetricsParcel[size];
	}
}
