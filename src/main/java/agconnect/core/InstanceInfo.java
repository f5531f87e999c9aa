/*
 * Describes an instance by its Android context and a name.
 */
package agconnect.core;

import android.content.Context;

public interface InstanceInfo {
    Context getContext();

    String getName();
}
