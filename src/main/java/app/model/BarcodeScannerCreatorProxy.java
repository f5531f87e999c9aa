package app.model;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import app.dynamic.ContextWrapper2;

/**
 * Client-side binder proxy for the IBarcodeScannerCreator interface.
 */
public final class BarcodeScannerCreatorProxy extends ListIteratorType implements RemoteDispatcher {

  public BarcodeScannerCreatorProxy(IBinder iBinder) {
    super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
  }

  /**
   * Writes the request info to the IBarcodeScannerCreator and returns the binder reference to the
   * newly created barcode scanner.
   *
   * @return newly created barcode scanner instance, or null if no binder was returned.
   * @throws RemoteException if the remote call fails
   */
  @Override
  public final BarcodeScannerStub newBarcodeScanner(ContextWrapper2 requestInfo, ScannerOptions creatorOptions)
      throws RemoteException {
    Parcel c2 = obtainParcel();
    ParcelableBinderUtil.writeInterfaceToParcel(c2, requestInfo);
    // The 1 marks the options parcelable as present and comes before its contents. The remote side
    // reads them in this order.
    c2.writeInt(1);
    creatorOptions.writeToParcel(c2, 0);
    // Sends transaction code 1 and waits for the reply parcel.
    Parcel d2 = transactAndReadReply(1, c2);
    IInterface queryLocalInterface;
    IBinder readStrongBinder = d2.readStrongBinder();
    IInterface iInterface;
    if (readStrongBinder == null) {
      iInterface = null;
    } else {
      // A binder from this process exposes its local interface, which is used directly instead of
      // wrapping the binder in a new proxy.
      queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
      if (queryLocalInterface instanceof BarcodeScannerStub) {
        iInterface = (BarcodeScannerStub) queryLocalInterface;
      } else {
        iInterface = new BarcodeScannerStub(readStrongBinder);
      }
    }
    // The reply is recycled only after the binder has been read out of it.
    d2.recycle();
    return (BarcodeScannerStub) iInterface;
  }
}
