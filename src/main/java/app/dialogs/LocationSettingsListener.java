/*
 * Dialog click handler that opens the system location source settings screen from MainBus, using
 * the platform's LOCATION_SOURCE_SETTINGS action string.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrarix.platforms.bus.MainBus;

public class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final MainBus bus;

    public LocationSettingsListener(MainBus busActivity) {
        this.bus = busActivity;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.bus.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
