/*
 * Opens the bus map that a parent reaches from the child's bus card and checks it against the
 * seeded trip. The first test hands the screen a RecordingMap, then writes a new driver location
 * into the realtime database and checks that the path grows by one point and the marker moves. The
 * second test closes the trip first and expects the server's message instead of a map.
 */
package com.jalrarix.platforms.bus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SchoolServer;
import testsupport.RecordingMap;
import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityDriverTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // Registers Picasso's provider so that screens loading images through Picasso can get its
        // instance here.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /** The parent signs in and taps the child's bus card on the home. */
    private MapsActivityDriver openFromTheChildsCard() {
        Activity home = StudentSession.login("parent", "parent123");
        Server.await(() -> StudentSession.shows(home, "Bus"));
        return Walks.tap(home, "Bus", MapsActivityDriver.class);
    }

    @Test
    public void showsTheOpenTripsPathAndTheBusAsItMoves() {
        MapsActivityDriver map = openFromTheChildsCard();
        // Waits for the flipper to be hidden, which happens once the screen has found the running
        // trip and before the bus id is checked.
        Server.await(() -> map.viewFlipper.getVisibility() == View.GONE);
        assertEquals("trip-1", map.sessionManager.getBusId());

        // Play services can't render the map here: the map the screen gets when it is ready
        map.onMapReady(RecordingMap.create());
        // The first point comes from the trip's current location, so one point and a marker at
        // 31.9539, 35.9106 are expected before any new write.
        Server.await(() -> map.pathPoints.size() == 1);
        assertEquals(new LatLng(31.9539, 35.9106), map.routeOverlay.getPosition());

        // the driver's service writes the next location
        FirebaseDatabase.getInstance(map.getString(R.string.real_time_database_url)).getReference()
                .child("buses").child("1").child("trip-1").setValue(new objec_driver_location("35.92", "31.96", "40"));
        Server.await(() -> map.pathPoints.size() == 2);
        // The drawn polyline must hold exactly the collected points, in the same order.
        assertEquals(map.pathPoints, map.polyline.getPoints());
        assertEquals(new LatLng(31.96, 35.92), map.routeOverlay.getPosition());
    }

    @Test
    public void withNoTripRunningShowsTheServersMessage() {
        JsonObject trip = server.seed("bus").getAsJsonArray("trips").get(0).getAsJsonObject();
        trip.addProperty("open", false);
        MapsActivityDriver map = openFromTheChildsCard();
        // With trip 0 closed the flipper moves to child 2 and shows the text the server sent.
        Server.await(() -> map.viewFlipper.getDisplayedChild() == 2);
        assertEquals("No trip is running for this student now", map.noTripMessage.getText().toString());
    }
}
