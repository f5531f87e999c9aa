/*
 * Writes an IInterface into a Parcel as a strong binder taken from asBinder(), or writes a null
 * binder when the interface is null.
 */
package app.model;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelableBinderUtil {
    static {
        ParcelableBinderUtil.class.getClassLoader();
    }

    public static void writeInterfaceToParcel(Parcel parcel, IInterface iInterface) {
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(iInterface.asBinder());
        }
    }
}
