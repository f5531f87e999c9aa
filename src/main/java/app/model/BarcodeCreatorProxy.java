/*
 * Client-side binder proxy that asks a remote creator service for a barcode detector. requestRoute
 * packs a context binder and a callback parcelable into a request and sends it as transaction code
 * 1. It then turns the binder in the reply into a BarcodeDetectorProxy, reusing the service object
 * directly when it lives in the same process.
 */
package app.model;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ContextWrapper2;

public final class BarcodeCreatorProxy extends BinderProxy implements RouteService {
    public BarcodeCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
    }

    @Override
    public final BarcodeDetectorProxy requestRoute(ContextWrapper2 contextWrapper, RouteCallback routeCallback) throws RemoteException {
        BarcodeDetectorProxy barcodeDetectorProxy;
        Parcel data = obtainParcel();
        ParcelableBinderUtil.writeInterfaceToParcel(data, contextWrapper);
        // The 1 marks a non-null parcelable ahead of its contents, so routeCallback must not be
        // null here.
        data.writeInt(1);
        routeCallback.writeToParcel(data, 0);
        Parcel reply = transact(1, data);
        IBinder strongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null result rather than a proxy, so callers must
        // check for null.
        if (strongBinder == null) {
            barcodeDetectorProxy = null;
        } else {
            // queryLocalInterface returns the service object itself when it is in this process;
            // only otherwise is a new proxy wrapped around the binder.
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            barcodeDetectorProxy = localInterface instanceof BarcodeDetectorProxy ? (BarcodeDetectorProxy) localInterface : new BarcodeDetectorProxy(strongBinder);
        }
        reply.recycle();
        return barcodeDetectorProxy;
    }
}
