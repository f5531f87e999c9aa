package app.dialogs;

import com.jalrarix.platforms.bus.MapsActivityDriver;

import app.callbacks.MapCallback;

/**
 * Keeps a reference to the driver map activity and declares no members of its own.
 */
public class DriverMapCallback implements MapCallback {

    public final MapsActivityDriver driver;

    public DriverMapCallback(MapsActivityDriver driverActivity) {
        this.driver = driverActivity;
    }

}
