package app.dialogs;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.jalrarix.platforms.bus.MapsActivityDriver;

import app.callbacks.MapCallback;

/**
 * Keeps a reference to the driver map activity; each bus location written at the watched path
 * becomes the path's next point and the bus marker's place.
 */
public class DriverMapCallback implements MapCallback {

    public final MapsActivityDriver driver;

    public DriverMapCallback(MapsActivityDriver driverActivity) {
        this.driver = driverActivity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (!snapshot.exists()) {
            return;
        }
        LatLng location = new LatLng(Double.parseDouble(snapshot.child("latitude").getValue(String.class)),
                Double.parseDouble(snapshot.child("longtitude").getValue(String.class)));
        driver.pathPoints.add(location);
        driver.polyline.setPoints(driver.pathPoints);
        if (driver.routeOverlay == null) {
            driver.routeOverlay = driver.googleMap.addMarker(new MarkerOptions().position(location));
        } else {
            driver.routeOverlay.setPosition(location);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
