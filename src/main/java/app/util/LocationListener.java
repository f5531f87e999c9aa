/*
 * Receives location fixes for ServiceLocation. It stores each fix's coordinates on the service and
 * writes them to the realtime database.
 */
package app.util;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.database.FirebaseDatabase;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.objec_driver_location;
import com.jalrarix.platforms.functions.ServiceLocation;

/**
 * The location service's callback: each fix is kept on the service and written where the trip map
 * reads the bus, the realtime database's buses/<group>/<trip token>.
 */
public class LocationListener extends LocationCallback {
    public final ServiceLocation service;

    public LocationListener(ServiceLocation service) {
        this.service = service;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        // A result with no last location leaves both the service's fields and the database as they
        // were.
        if (location == null) {
            return;
        }
        service.latitude = String.valueOf(location.getLatitude());
        service.longitude = String.valueOf(location.getLongitude());
        // setValue replaces the whole node each time, so the node holds only the newest fix. The
        // constructor takes longitude first, then latitude, then the speed in metres per second as
        // text.
        FirebaseDatabase.getInstance(service.getString(R.string.real_time_database_url)).getReference()
                .child("buses").child(service.sessionManager.getBusGroupId()).child(service.sessionManager.getBusId())
                .setValue(new objec_driver_location(service.longitude, service.latitude, String.valueOf(location.getSpeed())));
    }
}
