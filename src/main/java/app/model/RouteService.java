/*
 * Declares a binder interface with one remote call, requestRoute, which may throw RemoteException.
 */
package app.model;

import android.os.IInterface;
import android.os.RemoteException;
import wrapper.ContextWrapper2;

public interface RouteService extends IInterface {
    BarcodeDetectorProxy requestRoute(ContextWrapper2 context, ToggleParcelable toggle) throws RemoteException;
}
