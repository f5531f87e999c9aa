/*
 * Runs the bus driver's main screen: it loads the driver's account, assigned students and latest
 * trip from the server, lets the driver choose a trip type and mark students, and starts or ends a
 * trip. fetchOwnData fills the student list and restores any open trip; a confirmed start goes
 * through sendTripRequest, and only a successful server reply calls startTracking to launch the
 * ServiceLocation service. Ending a trip stops that service and sends the end request. The
 * tripStarted, hasTrip and canChangeTripType flags and the trip type stored in UserSession decide
 * which layout is shown and which actions are allowed. If an end request fails, a should_end_trip
 * preference is set, and onStart resends the request.
 */
package com.jalrarix.platforms.bus;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assignment.JsonPairs;
import app.dialogs.GpsPermissionDialogListener;
import app.dialogs.LocationSettingsListener;
import app.dialogs.LogoutDialogListener;
import app.request.RequestQuery;
import app.util.FileOpener;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import attendance.list.PaginationScrollListener;
import attendance.list.StudentAttendanceAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceLocation;
import com.jalrarix.platforms.school.ForceUpdate;
import com.jalrarix.platforms.school.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.attendance.AttendanceRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the two trip-type cards; other views get their own anonymous listeners in
 * onCreate.
 */
public class MainBus extends AppCompatActivity implements View.OnClickListener {
    public Intent serviceIntent;
    public RelativeLayout startLayout;
    public TextView startText;
    public TextView accountName;
    public RelativeLayout rootLayout;
    public ServiceConnection serviceConnection;
    public CardView tripTypeOneCard,tripTypeTwoCard;
    public ProgressBar sendProgress;
    public UserSession session;
    /**
     * Holds the students loaded from the server; each record's type field is "0" while unselected,
     * and any other value marks it for the start request.
     */
    public ArrayList<AttendanceRecord> students;
    /**
     * tripStarted drives the start/end button and the map menu; hasTrip becomes true once a bus
     * account's data has loaded, and a trip cannot be opened before that.
     */
    public Boolean tripStarted = false,hasTrip = false;
    public MessageHelper messageBar;
    public String language = "";
    /**
     * Set to false while a trip runs or after a start is accepted; the change-type menu item needs
     * it true.
     */
    public Boolean canChangeTripType = true;
    public TextView tryAgain;
    public StudentAttendanceAdapter studentAdapter;
    public RecyclerView studentList;
    public ProgressBar connectionProgress;
    /**
     * Request code used for both location permission prompts and checked again in
     * onRequestPermissionsResult.
     */
    final int LOCATION_PERMISSION_CODE = 101;
    public ViewFlipper viewFlipper;

    static {
        // Allow vector drawables to be loaded from resources on older platforms
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds the screen, starts the account fetch, wires the click handlers and sets the initial
     * button state from whether ServiceLocation is already running. Volley delivers fetchOwnData's
     * callbacks later on the main thread, after this method has assigned the views they use, such
     * as viewFlipper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_bus);
        startLayout = findViewById(R.id.rv_start);
        startText = findViewById(R.id.txt_start);
        rootLayout = findViewById(R.id.bus_root);
        serviceIntent = new Intent(MainBus.this, ServiceLocation.class);
        session = new UserSession(getApplicationContext());

        // Any exception from list setup or from building the fetch request is swallowed, so the
        // screen still appears, but without data.
        try {
            studentList = findViewById(R.id.rv);
            students = new ArrayList<>();
            studentAdapter = new StudentAttendanceAdapter(getApplicationContext(), this);
            studentList.setAdapter(studentAdapter);
            LinearLayoutManager listLayoutManager = new LinearLayoutManager(getApplicationContext());
            // The adapter keeps the same layout manager as the list; the pagination listener is
            // built from the adapter.
            studentAdapter.layoutManager = listLayoutManager;
            studentList.setLayoutManager(listLayoutManager);
            studentList.setNestedScrollingEnabled(false);
            studentList.addOnScrollListener(new PaginationScrollListener(studentAdapter));
            fetchOwnData();
        }catch (Exception e){
        }
        viewFlipper = findViewById(R.id.vf);
        viewFlipper.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        messageBar = new MessageHelper(getApplicationContext(), MainBus.this);
        accountName = findViewById(R.id.activity_name);
        tripTypeTwoCard = findViewById(R.id.trip_typetwo);
        tripTypeOneCard = findViewById(R.id.trip_typeone);
        tripTypeOneCard.setOnClickListener(this);
        tripTypeTwoCard.setOnClickListener(this);
        showAccountName();
        // Called here only for its prompts: it shows the GPS dialog or asks for permission if
        // either is missing, and the result is ignored.
        isLocationReady();
        sendProgress = findViewById(R.id.progress_send);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        connectionProgress = findViewById(R.id.progress_connection);
        tryAgain = findViewById(R.id.tryagain);
        // Retry handler: it shows the progress spinner while fetchOwnData runs again; if building
        // the request throws, it restores the retry button at once.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectionProgress.setVisibility(View.VISIBLE);
                tryAgain.setVisibility(View.GONE);
                try {
                    fetchOwnData();
                } catch (JSONException e) {
                    connectionProgress.setVisibility(View.GONE);
                    tryAgain.setVisibility(View.VISIBLE);
                }
            }
        });
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                ServiceLocation.LocationBinder localBinder = (ServiceLocation.LocationBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {

            }
        };
        // The main button toggles by state: an active trip asks to close it; otherwise a trip can
        // be opened only after the account data has set hasTrip, or else a no-trip message is
        // shown.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tripStarted) {
                    // Whether or not the service is still running, an active trip leads to the
                    // close confirmation.
                    if (isServiceRunning(ServiceLocation.class)) {
                        showTripConfirmation(false);
                    } else {
                        showTripConfirmation(false);
                    }
                }else {
                    if (hasTrip){
                        showTripConfirmation(true);
                    }else {
                        messageBar.showMessage(getResources().getString(R.string.no_trip_net),true,rootLayout);
                    }

                }
            }
        });

        // A running tracking service means a trip survived the activity being recreated, so the
        // button shows end-trip and the trip type is locked.
        if (isServiceRunning(ServiceLocation.class)) {
            startText.setText(getResources().getString(R.string.driver_end_trip));
            startLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tripStarted = true;
            canChangeTripType = false;
        } else {
            startText.setText(getResources().getString(R.string.driver_start_trip));
            tripStarted = false;
            canChangeTripType = true;
            startLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // State 3 picks the cards or the trip layout from the stored trip type; see
        // setLayoutState.
        setLayoutState(3);
    }
    /**
     * Static entry used after the server accepts a start request. With permission and GPS both
     * available it starts ServiceLocation, locks the trip type and switches the button to
     * end-trip. Otherwise it shows the GPS dialog and/or requests permission, and no service
     * starts; any exception in those prompts is ignored.
     */
    public static void startTracking(MainBus activity){
        if (activity.hasLocationPermission() && activity.isGpsEnabled()) {
            activity.serviceIntent = new Intent(activity, ServiceLocation.class);
            activity.startService(activity.serviceIntent);
            activity.canChangeTripType = false;
            activity.tripStarted = true;
            activity.startLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            activity.startText.setText(activity.getResources().getString(R.string.driver_end_trip));
        } else {
            try {
                if (!activity.isGpsEnabled()) {
                    activity.showGpsDialog();
                }
                if (!activity.hasLocationPermission()) {
                    activity.requestLocationPermission();
                }
            }catch (Exception e){}
        }
    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_driver_account, menu);
        MenuItem itemMap = menu.findItem(R.id.map_online);

        return true;
    }


    /**
     * Handles the three menu items; each handled case returns true, and anything else falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.map_online:
                // The live map opens only during a trip and is passed the "frombus" extra.
                if (tripStarted) {
                    Intent map = new Intent(getApplicationContext(), MapsActivityDriver.class);
                    map.putExtra("frombus", "bus");
                    startActivity(map);
                } else {
                    messageBar.showMessage(getResources().getString(R.string.no_trip_now), true, rootLayout);
                }

                return true;
            case R.id.changetype:
                // The trip type can change only when no tracking service runs and the flag allows
                // it; resetting the type to "0" and showing state 1 brings back the two type
                // cards.
                if (!isServiceRunning(ServiceLocation.class) && canChangeTripType) {
                    setLayoutState(1);
                    session.setTripType("0");
                } else {
                    messageBar.showMessage(getResources().getString(R.string.no_change_during_tracking), true, rootLayout);
                }
                return true;
            case R.id.logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String logoutMsg = getResources().getString(R.string.confirmation_logout);
                builder.setMessage(logoutMsg);
                // Logout is done by LogoutDialogListener once confirmed; the negative button only
                // closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new LogoutDialogListener(MainBus.this));
                builder.setNegativeButton(getResources().getString(R.string.confirmation_no), null);
                AlertDialog dialog = builder.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Choosing a card stores trip type "2" or "1", clears every student's selection, reloads the
     * same list into the adapter and switches to the trip layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trip_typetwo:
                session.setTripType("2");
                studentAdapter.clearItems();
                clearStudentSelection();
                studentAdapter.setItems(students);
                setLayoutState(2);
                break;
            case R.id.trip_typeone:
                session.setTripType("1");
                studentAdapter.clearItems();
                clearStudentSelection();
                studentAdapter.setItems(students);
                setLayoutState(2);
                break;
        }
    }

    /**
     * Wraps the base context through LocaleHelper before any view is inflated, passing the trimmed
     * language field.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    /**
     * ac true asks to open a trip and false asks to close one. When isLocationReady is false, it
     * has already prompted for GPS or permission; an open request then returns with no dialog,
     * while a close is still offered. For an open with trip type "1", the message is the to-school
     * variant.
     */
    public void showTripConfirmation(Boolean ac) {
        Drawable gpsOnIcon;
        String msg;
        if (isLocationReady()) {
            gpsOnIcon = getResources().getDrawable(R.drawable.ic_location_on);
            if (ac) {
                gpsOnIcon = getResources().getDrawable(R.drawable.ic_location_on);
                msg = getResources().getString(R.string.message_confirmation_open_trip);
                if(session.getTripType().equalsIgnoreCase("1")){
                    msg = getResources().getString(R.string.message_confirmation_open_trip_to_school);
                }
            } else {
                msg = getResources().getString(R.string.message_confirmation_close_trip);
                gpsOnIcon = getResources().getDrawable(R.drawable.ic_location_off);
            }
        } else {
            gpsOnIcon = getResources().getDrawable(R.drawable.ic_location_on);
            // Only a close request gets past this point without location ready.
            if (!ac) {
                msg = getResources().getString(R.string.message_confirmation_close_trip);
                gpsOnIcon = getResources().getDrawable(R.drawable.ic_location_off);
            } else {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // On confirmation, the start or end request is sent and the button text is replaced by a
        // progress bar until the reply arrives; a close also calls stopTrip to reset the button
        // and stop the service.
        builder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    sendTripRequest(ac);
                    sendProgress.setVisibility(View.VISIBLE);
                    startText.setVisibility(View.GONE);
                    if (!ac) {
                        stopTrip();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.confirmation_no), null);
        AlertDialog dialog = builder.show();
    }

    /**
     * Resets the button to start-trip, stops ServiceLocation both through the activity and the
     * application context, and unbinds if the bind call succeeded. It clears tripStarted before
     * sending the end request, so a failure of that request is recorded for a retry in onStart.
     */
    public void stopTrip() {
        startText.setText(getResources().getString(R.string.driver_start_trip));
        startLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        boolean isBound = getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        stopService(serviceIntent);
        tripStarted = false;
        getApplicationContext().stopService(serviceIntent);
        if (isBound) {
            getApplicationContext().unbindService(serviceConnection);
        }
        try {
            sendTripRequest(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when GPS is on and some location permission is granted. As a side effect
     * it shows the GPS dialog and/or requests permission for whatever is missing. Any exception
     * leaves the current result as it stands.
     */
    public Boolean isLocationReady() {
        Boolean locationReady = true;
        try {
            if (!isGpsEnabled()) {
                showGpsDialog();
                locationReady = false;
            }
            if (!hasLocationPermission()) {
                requestLocationPermission();
                locationReady = false;
            }
        }catch (Exception e){}
        return locationReady;
    }

    public void fetchOwnData() throws JSONException {
        String URL = this.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject mainData = JsonPairs.pairToJson("mobile", "android");
        mainData.put("version_code",getVersionCode().trim());
        JSONObject bigData = new JSONObject();
        bigData.put("param", mainData);
        bigData.put("name", this.getResources().getString(R.string.function_getown_data));
        final String requestBody = bigData.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any parsed reply hides the flipper and progress; a reply whose "error" key is
                // absent changes nothing else.
                viewFlipper.setVisibility(View.GONE);
                connectionProgress.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.has("error")){
                        Boolean isError = jsonResponse.getBoolean("error");

                        // An error with status "1000" and a message goes to the force-update
                        // screen; any other error ends the session and returns to login.
                        if(isError) {
                            if (jsonResponse.has("status") && jsonResponse.getString("status").trim().equalsIgnoreCase("1000")) {
                                if (jsonResponse.has("message")) {

                                    // In this branch "message" is read as a string and parsed
                                    // again as JSON, unlike the success branch, which reads it as
                                    // an object.
                                    JSONObject message = new JSONObject(jsonResponse.getString("message"));


                                    String title = "";
                                    if(message.has("title"))
                                    {
                                        title = message.getString("title");
                                    }
                                    String message_string = "";
                                    if(message.has("message"))
                                    {
                                        message_string = message.getString("message");
                                    }

                                    String link = "";
                                    if(message.has("link"))
                                    {
                                        link = message.getString("link");
                                    }

                                    // The store link is chosen by FileOpener: "link" when the Play
                                    // Store is present, "link2" when the Huawei market check
                                    // passes, else "link"; a missing key throws and lands in the
                                    // catch below.
                                    FileOpener api = new FileOpener(MainBus.this, getApplicationContext());
                                    String link_website;
                                    if (api.isPlayStoreInstalled()) {

                                        link_website = message.getString("link");
                                    } else if (api.openHuaweiAppMarket()) {

                                        link_website = message.getString("link2");

                                    } else {

                                        link_website = message.getString("link");

                                    }

                                    // CLEAR_TOP plus finish leaves the update screen as the only
                                    // way forward.
                                    Intent intent = new Intent(MainBus.this.getApplicationContext(), ForceUpdate.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("title", title);
                                    intent.putExtra("msg", message_string);
                                    intent.putExtra("link", link_website);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                session.logout();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        else{
                            // Only accounts whose type is "B" are loaded; a success reply with any
                            // other type leaves the screen as it is.
                            if (jsonResponse.has("message")) {
                                JSONObject accountDataMessage = jsonResponse.getJSONObject("message");
                                String userType = accountDataMessage.getString("type");
                                if (userType.trim().equalsIgnoreCase("B")) {

                                    JSONObject institution = accountDataMessage.getJSONObject("institution");
                                    String instId = institution.getString("id");
                                    session.setInstitutionId(instId);
                                    JSONArray student = accountDataMessage.getJSONArray("bus_students");
                                    JSONObject latestTrip;


                                    // latest_trip, its id and token, and the account's img and
                                    // title are required; a missing key throws and shows flipper
                                    // page 1 with the retry button.
                                    latestTrip = accountDataMessage.getJSONObject("latest_trip");
                                    System.out.println("the latest trip issss "+latestTrip.optString("id"));
                                    String id = latestTrip.getString("id");
                                    String token = latestTrip.getString("token");
                                    String pic = accountDataMessage.getString("img");
                                    String title = accountDataMessage.getString("title");

                                    // Name, photo and trip id are stored in the session
                                    // preferences so that showAccountName, stopTrip and
                                    // sendTripRequest can read them later.
                                    session.editor.putString("account_name", title);
                                    session.editor.apply();
                                    session.editor.commit();
                                    session.editor.putString("profilePic", pic);
                                    session.editor.apply();
                                    session.editor.commit();
                                    showAccountName();
                                    session.editor.putString("driver_trip_id", id);
                                    session.editor.apply();
                                    session.editor.commit();
                                    session.setTripToken(token);
                                    // The server's trip type is swapped into the local code:
                                    // server "2" is stored as "1", "1" as "2", and any other value
                                    // is kept; sendTripRequest swaps back.
                                    if (latestTrip.has("type")) {
                                        String type = latestTrip.getString("type");
                                        if(type.equalsIgnoreCase("2")){
                                            session.setTripType("1");
                                        }else if(type.equalsIgnoreCase("1")){
                                            session.setTripType("2");
                                        }
                                        else{
                                            session.setTripType(type);
                                        }
                                    }
                                    // A trip id other than "0" means a trip is still open, so the
                                    // trip layout and end-trip button are restored.
                                    if (!id.trim().equalsIgnoreCase("0")) {
                                        setLayoutState(2);
                                        showTripInProgress();
                                        hasTrip = true;

                                    }
                                    JSONObject studentObject;
                                    String name, ids;
                                    // Each student is added with type "0", meaning unselected.
                                    for (int i = 0; i < student.length(); i++) {
                                        studentObject = student.getJSONObject(i);
                                        ids = studentObject.getString("id");
                                        name = studentObject.getString("title");
                                        AttendanceRecord studentChild = new AttendanceRecord(name, ids,"0");
                                        students.add(studentChild);
                                    }
                                    // The adapter is cleared and refilled from the shared list,
                                    // which the cards' onClick also reuses.
                                    studentAdapter.clearItems();
                                    studentAdapter.setItems(students);
                                    hasTrip = true;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                    connectionProgress.setVisibility(View.GONE);
                    tryAgain.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure after the built-in retry shows flipper page 1 with the retry
                // button.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                connectionProgress.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            // Sends the JSON text as UTF-8 bytes; if the encoding is unavailable, the request goes
            // out with no body.
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            // Authenticates with the session token as a bearer token.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + session.getToken().trim());
                return params;
            }
        };
        // Volley's DefaultRetryPolicy here gives a 10 s first attempt and one retry; with
        // multiplier 1.0, the timeout grows by itself to 20 s for that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        queue.add(stringRequest);
    }
    /**
     * Returns the installed versionCode as text, for example 42 becomes "42", or "0" if the
     * package lookup fails; versionName is read but not used.
     */
    public String getVersionCode() {
        String versionCode = "0";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            versionCode = String.valueOf(verCode);

        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
    /**
     * Builds and posts a start (startEnd true) or end (false) trip request. A start lists the
     * selected students; an end sends only the stored trip id. The reply updates the progress bar,
     * the trip-type lock and the should_end_trip flag.
     */
    public void sendTripRequest(Boolean startEnd) throws JSONException {
        String URL = this.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject params = JsonPairs.pairToJson("mobile", "android");
        params.put("version_code",getVersionCode().trim());
        JSONObject connectionData = new JSONObject();
        // The local trip type is swapped back to the server code: local "1" is sent as "2" and "2"
        // as "1"; any other value sends no type.
        if(session.getTripType().trim().equalsIgnoreCase("1")){
            params.put("type","2");
        }
        else if(session.getTripType().trim().equalsIgnoreCase("2")){
            params.put("type","1");
        }
        // Example: three students with types "0","1","0" give students = [{"id":<second
        // id>},{"qr_token":<session token>}]. The token entry is always appended last, even when
        // no student is selected.
        if(startEnd) {
            JSONObject selected = new JSONObject();
            JSONArray studentsId = new JSONArray();
            try {
                for (int i = 0; i < students.size(); i++) {
                    JSONObject student = new JSONObject();
                    if (!students.get(i).type.equalsIgnoreCase("0")) {
                        student.put("id", students.get(i).studentId);
                        studentsId.put(student);
                    }
                }
                JSONObject parents = new JSONObject();
                parents.put("qr_token", session.getToken());
                studentsId.put(parents);
            } catch (JSONException e) {

            }
            params.put("students", studentsId);
            connectionData.put("param", params);

        } else{
            // The end request sends the trip id saved by fetchOwnData or by an earlier successful
            // start, or an empty string if none is stored.
            JSONObject tripObject  = new JSONObject();
            tripObject.put("trip", "" + session.preferences.getString("driver_trip_id", "").trim());
            connectionData.put("param", tripObject);
        }


        // The function name chosen here tells the server whether to open or close the trip.
        if(startEnd){
            connectionData.put("name", this.getResources().getString(R.string.start_bus_driver_trip));
        }else{
            connectionData.put("name", this.getResources().getString(R.string.end_bus_driver_trip));
        }


        final String requestBody = connectionData.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any reply, even an error, clears the pending-end flag and restores the button
                // text.
                session.editor.putBoolean("should_end_trip", false);
                session.editor.apply();
                session.editor.commit();
                sendProgress.setVisibility(View.GONE);
                startText.setVisibility(View.VISIBLE);
                // After a start reply the trip type stays locked; after an end reply it is
                // unlocked again.
                if (startEnd) {
                    canChangeTripType = false;

                } else {
                    canChangeTripType = true;
                }
                try {
                    JSONObject jsonResponse = new JSONObject(response);

                    if (jsonResponse.has("error")) {
                        Boolean isError = jsonResponse.getBoolean("error");

                        if (isError) {
                            // Only a failed start shows the server's error_message; a failed end
                            // is not reported.
                            if (startEnd) {
                                JSONObject accountDataMessage = jsonResponse.getJSONObject("message");
                                messageBar.showMessage(accountDataMessage.getString("error_message"), true, rootLayout);
                            }

                        } else {
                            if (jsonResponse.has("message")) {
                                if (startEnd) {
                                    JSONObject message = jsonResponse.getJSONObject("message");
                                    // Tracking starts before the new id and token are read; if
                                    // either key is missing, the service still runs and the
                                    // JSONException is ignored.
                                    startTracking(MainBus.this);
                                    String trip_id = message.getString("id");
                                    String trip_token = message.getString("token");
                                    session.editor.putString("driver_trip_id", trip_id);
                                    session.editor.apply();
                                    session.editor.commit();

                                    session.setTripToken(trip_token);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            // tripStarted is false both after stopTrip and before any start succeeds, so a failed
            // request in either case sets should_end_trip. A failure while a trip is marked
            // started only shows a network message.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendProgress.setVisibility(View.GONE);
                startText.setVisibility(View.VISIBLE);
                if(tripStarted) {
                    messageBar.showMessage(getResources().getString(R.string.net_error), true, rootLayout);
                }else{
                    session.editor.putBoolean("should_end_trip", true);
                    session.editor.apply();
                    session.editor.commit();
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + session.getToken().trim());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Either fine or coarse location permission is enough.
     */
    public boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks only the GPS provider; network-based location being on does not count.
     */
    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) MainBus.this.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }
    /**
     * Matches by full class name against every running service the system reports, capped at
     * Integer.MAX_VALUE entries.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * State 1 shows the two trip-type cards and hides the start button and list; state 2 does the
     * reverse. State 3 resolves to one of these from the stored trip type. Any other value changes
     * nothing.
     */
    public void setLayoutState(int state) {
        if (state == 1) {
            startLayout.setVisibility(View.GONE);
            studentList.setVisibility(View.GONE);
            tripTypeTwoCard.setVisibility(View.VISIBLE);
            tripTypeOneCard.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            startLayout.setVisibility(View.VISIBLE);
            studentList.setVisibility(View.VISIBLE);
            tripTypeTwoCard.setVisibility(View.GONE);
            tripTypeOneCard.setVisibility(View.GONE);
        } else if (state == 3) {
            // Without a running service the stored type is reset to "0", so state 3 then always
            // resolves to the card choice, state 1.
            if (!isServiceRunning(ServiceLocation.class)) {
                session.setTripType("0");
            }
            String type = session.getTripType();
            if (type.trim().equalsIgnoreCase("1")) {
                setLayoutState(2);
            } else if (type.trim().equalsIgnoreCase("2")) {
                setLayoutState(2);
            } else {
                setLayoutState(1);
            }

        }
    }

    /**
     * Prompts only when neither location permission is granted, and only on API 23 and above,
     * where runtime requests exist. Fine and then coarse are requested as two calls with the same
     * request code.
     */
    public void requestLocationPermission() {
        try {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_CODE);
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE: {
                // Only the first result is checked; granting needs no further action here, and a
                // denial shows a message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    messageBar.showMessage(getResources().getString(R.string.message_permission_need), true, rootLayout);
                }
                return;
            }
        }
    }

    /**
     * Sets every student's type to "0", the value sendTripRequest treats as unselected.
     */
    public void clearStudentSelection() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).type = "0";
        }
    }
    /**
     * Shows the account name saved by fetchOwnData, or an empty name before the first load.
     */
    public void showAccountName() {
        accountName.setText(session.preferences.getString("account_name", "").trim());
    }
    /**
     * Same views as layout state 2, plus the end-trip button and the started flag, without
     * touching canChangeTripType.
     */
    public void showTripInProgress() {
        startLayout.setVisibility(View.VISIBLE);
        studentList.setVisibility(View.VISIBLE);
        tripTypeTwoCard.setVisibility(View.GONE);
        tripTypeOneCard.setVisibility(View.GONE);
        startText.setText(getResources().getString(R.string.driver_end_trip));
        startLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        tripStarted = true;
    }

    /**
     * Shown only when GPS is off. The dialog cannot be dismissed by back or an outside tap, so the
     * driver must choose settings or decline.
     */
    public void showGpsDialog() {
        LocationManager manager = (LocationManager) MainBus.this.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final String activate = getResources().getString(R.string.message_gps_permission_need);
            builder.setMessage(activate);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new LocationSettingsListener(MainBus.this));
            builder.setNegativeButton(getResources().getString(R.string.confirmation_no), new GpsPermissionDialogListener(MainBus.this));
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Resends a pending end request each time the screen becomes visible, until a reply of any
     * kind clears the flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        Boolean shouldEndTrip = session.preferences.getBoolean("should_end_trip",false);
        if(shouldEndTrip){
            try {
                sendTripRequest(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
