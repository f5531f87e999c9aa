/*
 * Binder proxy for a remote barcode detector: detectBarcodes sends a context binder and a
 * LoadingFunctions parcelable as transaction 1, then reads back an array of BarcodeResult.
 */
package app.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ContextWrapper2;

public final class BarcodeDetectorProxy extends BinderProxy {
    public BarcodeDetectorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
    }

    public final BarcodeResult[] detectBarcodes(ContextWrapper2 contextWrapper, LoadingFunctions loadingFunctions) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelableBinderUtil.writeInterfaceToParcel(data, contextWrapper);
        data.writeInt(1);
        loadingFunctions.writeToParcel(data, 0);
        Parcel reply = transact(1, data);
        // createTypedArray reads a length and then each element through BarcodeResult.CREATOR; a
        // negative length gives null, not an empty array.
        BarcodeResult[] results = reply.createTypedArray(BarcodeResult.CREATOR);
        reply.recycle();
        return results;
    }
}
