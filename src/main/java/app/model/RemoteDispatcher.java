/*
 * Binder interface with one call that creates a BarcodeScannerStub from a context wrapper and
 * options.
 */
package app.model;

import android.os.IInterface;
import android.os.RemoteException;
import wrapper.ContextWrapper2;

public interface RemoteDispatcher extends IInterface {
    BarcodeScannerStub newBarcodeScanner(ContextWrapper2 wrapper, ScannerOptions options) throws RemoteException;
}
