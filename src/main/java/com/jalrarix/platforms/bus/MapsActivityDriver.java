/*
 * Shows a bus trip on a map and follows the bus position live. onCreate either asks for the map at
 * once, when launched with a "frombus" extra, or first posts a JSON trip request, saves the
 * returned trip token in UserSession and then asks for the map. onMapReady draws pathPoints as one
 * polyline and attaches a Firebase listener at buses/<group id>/<bus id>, which passes each update
 * to DriverMapCallback. onDestroy detaches that listener. The ViewFlipper stays hidden while
 * things go well, shows child 1 after a network error and child 2 after an API or parse error.
 */
package com.jalrarix.platforms.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.SimpleHelper;

import app.adapters.RetryPolicyFactory;
import app.assignment.JsonPairs;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.dialogs.DriverMapCallback;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.google.android.gms.maps.model.Marker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivityDriver extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    public TextView activityNameView;
    public ImageView infoIcon;
    public TextView noTripMessage;
    public OnMapReadyCallback mapReadyCallback;
    public static final int NO_VALUE = 0;
    public Polyline polyline;
    public LatLng startPoint, endPoint;
    public Marker routeOverlay;
    public Intent launchIntent; // Declare intent
    public UserSession sessionManager;
    /**
     * Route points for the polyline built once in onMapReady; points added after the map is ready
     * are not drawn by that polyline.
     */
    public List<LatLng> pathPoints = new ArrayList<>();
    /**
     * Null until the map fragment calls onMapReady.
     */
    public GoogleMap googleMap;
    /**
     * The reference and listener are fields so onDestroy can remove the exact listener it
     * attached; both stay null if the map never became ready.
     */
    private DatabaseReference busLocationRef;
    private DriverMapCallback locationListener;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * elapsedRealtime of the last accepted tap on the info icon; starting at zero lets the first
     * tap through once the device has been up 2000 ms.
     */
    public long lastClickTime = 0;
    public ViewFlipper viewFlipper;
    public String languageCode = "";

    @Override
    public void attachBaseContext(Context base) {
        // The base context is swapped for the one LocaleHelper returns for the trimmed language
        // code, before any resources are read through it.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, languageCode.trim()));
    }

    /**
     * Sent as "student" only when hasStudentId is true; otherwise the session's student id is
     * used.
     */
    public String studentId = "0";

    /**
     * The body is the parameters object wrapped by JsonHelper under "param", plus a "name" taken
     * from the get_parent_student_trip string resource; put can throw JSONException, which the
     * caller handles.
     */
    public void requestTripData() throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        final JSONObject paramsObj = JsonPairs.pairToJson("mobile", "android");
        if (hasStudentId) {
            paramsObj.put("student", studentId);
        } else {
            paramsObj.put("student", sessionManager.getStudentId());
        }
        JSONObject jsonBody = JsonHelper.wrap("param", paramsObj);
        jsonBody.put("name", getResources().getString(R.string.get_parent_student_trip));

        final String requestBody = jsonBody.toString();

        // Each call creates its own request queue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String finalResponse = response;
                        // Hidden before parsing, so each failure branch must show it again.
                        viewFlipper.setVisibility(View.GONE);//Hide progress bar
                        try {
                            JSONObject myResponse_ = new JSONObject(finalResponse);
                            // Check the response for an API error

                            if (myResponse_.has("error")) {
                                boolean errorState = myResponse_.getBoolean("error");
                                if (errorState == true) {
                                    // The text shown comes from message.error_message and appears
                                    // on child 2.
                                    String errorMessage = myResponse_.getJSONObject("message").getString("error_message");
                                    noTripMessage.setText(errorMessage);
                                    viewFlipper.setVisibility(View.VISIBLE);
                                    viewFlipper.setDisplayedChild(2);
                                } else {
                                    if (myResponse_.has("message")) {
                                        // On success the token is saved and the map is requested;
                                        // onMapReady runs later, when the fragment's map is
                                        // available.
                                        JSONObject tripDetail = myResponse_.getJSONObject("message");
                                        String mapToken = tripDetail.getString("token");
                                        sessionManager.setTripToken(mapToken);
                                        String startTime = tripDetail.getString("start_date");
                                        String title = tripDetail.getString("title");
                                        String fullPath = tripDetail.getString("path");
                                        sessionManager.setTripToken(mapToken);
                                        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(mapReadyCallback);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed body or missing key shows child 2, the same child as an
                            // API error.
                            viewFlipper.setVisibility(View.VISIBLE);//Show Reload
                            viewFlipper.setDisplayedChild(2);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show child 1, so they can be told apart from API
                // errors on child 2.
                viewFlipper.setVisibility(View.VISIBLE);//Show Reload
                viewFlipper.setDisplayedChild(1);

            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sends the JSON string as UTF-8 bytes; if that encoding is unsupported it returns
                // null and no body is sent.
                try {
                    if (requestBody != null) {
                        return requestBody.getBytes("utf-8");
                    } else {
                        return null;
                    }
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() {
                // Headers start with a JSON Content-Type; ContentHelper gets the session and a
                // "Bearer " prefix to add the Authorization entry.
                HashMap headers = SingleEntryMap.of("Content-Type", "application/json");

                StringBuilder authStrBuilder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionManager, authStrBuilder, headers, "Authorization");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The policy must be set before the request is queued; it is built from this queue with
        // 10000, 1 and 1.0f.
        postRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(postRequest);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        PolylineOptions routePolylineOptions = new PolylineOptions();
        for (LatLng point : pathPoints) {
            routePolylineOptions.add(point);
        }
        // With an empty pathPoints this adds a polyline with no points.
        polyline = googleMap.addPolyline(routePolylineOptions);

        // The database instance is chosen by the URL in the real_time_database_url resource.
        FirebaseDatabase firebaseDb = FirebaseDatabase.getInstance(getResources().getString(R.string.real_time_database_url));
        // Get a DatabaseReference pointing to the path
        busLocationRef = firebaseDb.getReference()
                .child("buses")
                .child(sessionManager.getBusGroupId())
                .child(sessionManager.getBusId());

        // The callback is handed this activity so it can reach the map and its fields.
        locationListener = new DriverMapCallback(this);
        // The listener stays attached until onDestroy; each change at that path goes to
        // DriverMapCallback, which holds this activity.
        busLocationRef.addValueEventListener(locationListener);

        // Default position, not used
        new LatLng(-34.0, 151.0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Both checks are needed because onMapReady may never have run, for example when the trip
        // request failed.
        if (busLocationRef != null && locationListener != null) {
            busLocationRef.removeEventListener(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_driver);
        viewFlipper = findViewById(R.id.vf);
        languageCode = LocaleHelper.getPersistedLanguage(getApplicationContext());
        // Both getMapAsync calls pass this field, so each one lands in this activity's onMapReady.
        mapReadyCallback = this;
        sessionManager = new UserSession(getApplicationContext());

        noTripMessage = findViewById(R.id.txt_msg_notrip);
        AppCompatImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        activityNameView = (TextView) findViewById(R.id.activity_name);
        activityNameView.setText(getResources().getString(R.string.tracking_trip_title)); //set default

        launchIntent = getIntent();

        // A "title" extra replaces the default heading set above.
        if (launchIntent.hasExtra("title")) {
            String title = launchIntent.getStringExtra("title");
            activityNameView.setText(title);
        }

        infoIcon = findViewById(R.id.info_icon);
        infoIcon.setVisibility(View.VISIBLE);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent rapid clicks
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // This local intent hides the launchIntent field inside the listener.
                Intent launchIntent = new Intent(getApplicationContext(), SimpleHelper.class);
                launchIntent.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_STUDENT_GPS));
                startActivity(launchIntent);
            }
        });

        // With "frombus" there is no trip request and no token is fetched; the map loads at once.
        if (launchIntent.hasExtra("frombus")) {
            viewFlipper.setVisibility(View.GONE);//Hide progress bar
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(mapReadyCallback);
        } else {
            Bundle extras = getIntent().getExtras();
            // An "id" extra makes the request ask for that student instead of the session's
            // student.
            if (extras != null && extras.containsKey("id")) {

                String targetStudent = extras.getString("id");
                hasStudentId = true;
                studentId = targetStudent;
            }
            viewFlipper.setVisibility(View.VISIBLE);//Show progress bar
            try {
                requestTripData();
            } catch (JSONException jsonException) {
                // The exception is only printed, so the flipper keeps showing its current child
                // and no request is sent.
                jsonException.printStackTrace();
            }
        }
    }

    /**
     * Set in onCreate before requestTripData reads it; it starts as false, so it is never null
     * when unboxed.
     */
    public Boolean hasStudentId = false;
}
