/*
 * Drives the bus driver's home screen through a signed-in session against the server that
 * Server.start brings up, checking both the screen's state and what lands in the server's seeded
 * "bus" JSON. setUp grants fine location, turns GPS on and closes the seeded first trip, so each
 * test starts with no trip running, and tearDown stops the server. The main test runs a trip from
 * start to end: the screen opens it and starts ServiceLocation, the test feeds one fix to the
 * service's location callback, and the position is read back under the trip's token before the
 * trip is closed and the service stopped. The other tests cover a missing permission, logout and
 * an unreachable server.
 */
package com.jalrarix.platforms.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceLocation;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SchoolServer;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

/** The bus driver's screen after login: a trip to school started and ended, with the location service between. */
@RunWith(RobolectricTestRunner.class)
public class MainBusTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so that trip and the position checks can read its seeded data as the
        // app changes it.
        server = Server.start();
        // the device: location permission granted, GPS on; the seeded trip is over
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With trip 0 closed the screen has no running trip, so starting one makes the server
        // append a second entry, which the main test reads as trip(1).
        trip(0).addProperty("open", false);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Reads straight from the server's current seed, so each call sees changes the app caused; an
     * index past the end of the trips array throws instead of returning null.
     */
    private JsonObject trip(int index) {
        return server.seed("bus").getAsJsonArray("trips").get(index).getAsJsonObject();
    }

    /**
     * Checks the newest dialog's message text against message before pressing its positive button,
     * so if another dialog is on top the test fails rather than confirming the wrong action.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void driverStartsATripWhoseLocationsReachTheStandInUntilItEnds() {
        MainBus bus = (MainBus) StudentSession.login("driver", "driver123");
        // Waits for hasTrip before the title check, so the assertion does not race the screen's
        // loading.
        Server.await(() -> bus.hasTrip);
        assertTrue(StudentSession.shows(bus, "Bus 7"));

        bus.findViewById(R.id.trip_typeone).performClick();
        Server.await(() -> StudentSession.shows(bus, "Sara Ahmad"));
        // Marks only this one student present, which is why the created trip's students list holds
        // a single id.
        Walks.row(bus, "Sara Ahmad").findViewById(R.id.image_attend).performClick();
        bus.startLayout.performClick();
        confirm(bus.getString(R.string.message_confirmation_open_trip_to_school));
        // trip(1) is read only after tripStarted, since the new entry exists only once the server
        // has accepted the open.
        Server.await(() -> bus.tripStarted);
        JsonObject trip = trip(1);
        assertEquals("Bus 7: to school", trip.get("title").getAsString());
        assertEquals("[\"101\"]", trip.get("students").toString());
        assertTrue(StudentSession.shows(bus, bus.getString(R.string.driver_end_trip)));

        // no change of trip type while it runs
        bus.onOptionsItemSelected(new RoboMenuItem(R.id.changetype));
        Server.await(() -> StudentSession.shows(bus, bus.getString(R.string.no_change_during_tracking)));

        // the location service the screen started, and a fix from the device's GPS
        Intent started = shadowOf(app).getNextStartedService();
        // The screen only asks for the service, and Robolectric records the start without running
        // it, so the test builds ServiceLocation itself from the same intent to keep its extras;
        // startCommand(0, 1) passes no flags and start id 1.
        assertEquals(ServiceLocation.class.getName(), started.getComponent().getClassName());
        ServiceController<ServiceLocation> service = Robolectric.buildService(ServiceLocation.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.95);
        fix.setLongitude(35.91);
        // Calling locationCallback directly skips the fused location provider, which cannot run
        // here; latitude 31.95 and longitude 35.91 should then come back as the strings "31.95"
        // and "35.91".
        service.get().locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        // The position is keyed by the trip's token under buses/1, so the test waits for that key
        // before reading it; the longitude sits under the key spelled longtitude.
        Server.await(() -> server.seed("bus").getAsJsonObject("rtdb").getAsJsonObject("buses").getAsJsonObject("1").has(trip.get("token").getAsString()));
        JsonObject position = server.seed("bus").getAsJsonObject("rtdb").getAsJsonObject("buses").getAsJsonObject("1").getAsJsonObject(trip.get("token").getAsString());
        assertEquals("31.95", position.get("latitude").getAsString());
        assertEquals("35.91", position.get("longtitude").getAsString());

        bus.startLayout.performClick();
        confirm(bus.getString(R.string.message_confirmation_close_trip));
        // The trip object read before the close is the one polled, so the close has to land on
        // that same seeded entry.
        Server.await(() -> !trip.get("open").getAsBoolean());
        assertFalse(bus.tripStarted);
        // Ending the trip has to stop the very service started above, not just change the screen.
        assertEquals(ServiceLocation.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withTheGpsOffAndNoPermissionTheScreenAsksForBoth() {
        // Fine and coarse location are both denied and location is off, so the screen meets both
        // gaps on its first start.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        MainBus bus = (MainBus) StudentSession.login("driver", "driver123");
        // The first permission asked for is coarse location, read from the last request the
        // activity made.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(bus).getLastRequestedPermission().requestedPermissions[0]);
        confirm(bus.getString(R.string.message_gps_permission_need));
        // Idling the main looper lets the click's posted work run, so the settings activity has
        // been started before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(bus).getNextStartedActivity().getAction());
        // The denial is handed back with the activity's own request code, so it takes the path for
        // its own request.
        bus.onRequestPermissionsResult(shadowOf(bus).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        Server.await(() -> StudentSession.shows(bus, bus.getString(R.string.message_permission_need)));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainBus bus = (MainBus) StudentSession.login("driver", "driver123");
        bus.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        confirm(bus.getString(R.string.confirmation_logout));
        // Runs the work the confirmation posted before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(com.jalrarix.platforms.school.LoginActivity.class.getName(),
                shadowOf(bus).getNextStartedActivity().getComponent().getClassName());
        // Logout must remove the driver's token from login.conf, so a later start finds no
        // session.
        assertFalse(app.getSharedPreferences("login.conf", 0).contains("bus_access_token"));
        assertTrue(bus.isFinishing());
    }

    @Test
    public void withoutTheServerShowsTheRetryView() {
        MainBus bus = (MainBus) StudentSession.login("driver", "driver123");
        // The first screen loaded while the server was up; stopping it and then rebuilding from
        // the same intent makes the second screen's requests fail.
        Server.stop();
        MainBus again = Robolectric.buildActivity(MainBus.class, bus.getIntent()).setup().get();
        // Passes only once the flipper shows child 1 and the retry view is visible at the same
        // time.
        Server.await(() -> again.viewFlipper.getDisplayedChild() == 1 && again.tryAgain.getVisibility() == View.VISIBLE);
    }
}
