/*
 * Gives static access to a default instance: initialize passes the context to hb.c_2.e, and
 * getInstance later looks that instance up by the key "DEFAULT_INSTANCE".
 */
package agconnect.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public abstract class AGConnectInstance {
    public abstract Context getContext();

    public static synchronized void initialize(Context context) {
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        hb.c_2.e(context);
    }

    public static AGConnectInstance getInstance() {
        AGConnectInstance instance;
        // The map read happens while holding hb.c_2.c; a missing entry returns null after a
        // warning log instead of throwing.
        synchronized (hb.c_2.c) {
            instance = (AGConnectInstance) ((HashMap) hb.c_2.d).get("DEFAULT_INSTANCE");
            if (instance == null) {
                Log.w("AGConnectInstance", "please call `initialize()` first");
            }
        }
        return instance;
    }
}
