package com.jalrarix.platforms.bus;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalrarix.platforms.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SchoolServer;
import testsupport.RecordingMap;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityDriverTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // the parent's session, with the child whose card is open
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-parent").putString("institution_id", "1")
                .putString("student_id", "101").commit();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    private MapsActivityDriver openFromTheChildsCard() {
        return Robolectric.buildActivity(MapsActivityDriver.class, new Intent().putExtra("title", "Bus 7")).setup().get();
    }

    @Test
    public void showsTheOpenTripsPathAndTheBusAsItMoves() {
        MapsActivityDriver map = openFromTheChildsCard();
        Server.await(() -> map.viewFlipper.getVisibility() == View.GONE);
        assertEquals("trip-1", map.sessionManager.getBusId());

        // Play services can't render the map here: the map the screen gets when it is ready
        map.onMapReady(RecordingMap.create());
        Server.await(() -> map.pathPoints.size() == 1);
        assertEquals(new LatLng(31.9539, 35.9106), map.routeOverlay.getPosition());

        // the driver's service writes the next location
        FirebaseDatabase.getInstance(map.getString(R.string.real_time_database_url)).getReference()
                .child("buses").child("1").child("trip-1").setValue(new objec_driver_location("35.92", "31.96", "40"));
        Server.await(() -> map.pathPoints.size() == 2);
        assertEquals(map.pathPoints, map.polyline.getPoints());
        assertEquals(new LatLng(31.96, 35.92), map.routeOverlay.getPosition());
    }

    @Test
    public void withNoTripRunningShowsTheServersMessage() {
        JsonObject trip = server.seed("bus").getAsJsonArray("trips").get(0).getAsJsonObject();
        trip.addProperty("open", false);
        MapsActivityDriver map = openFromTheChildsCard();
        Server.await(() -> map.viewFlipper.getDisplayedChild() == 2);
        assertEquals("No trip is running for this student now", map.noTripMessage.getText().toString());
    }
}
