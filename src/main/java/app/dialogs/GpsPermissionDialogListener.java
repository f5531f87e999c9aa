/*
 * Click handler for a GPS permission dialog: it shows the GPS-permission-needed message on the
 * MainBus message bar, against the bus root layout, and then cancels the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MainBus;

public class GpsPermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainBus bus;

    public GpsPermissionDialogListener(MainBus busActivity) {
        this.bus = busActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        MainBus mainBus = this.bus;
        mainBus.messageBar.showMessage(mainBus.getResources().getString(R.string.message_gps_permission_need), Boolean.valueOf(true), this.bus.rootLayout);

        dialog.cancel();
    }
}
