/*
 * Shows a student's attendance as tabs, one per group returned by the server, each group holding
 * per-course attendance items. onCreate wires the views and calls loadAttendance, which posts a
 * Volley request. On success, loadAttendance rebuilds tabList from the JSON and calls setupTabs to
 * feed the pager adapter and draw custom tab views. tabList, the ViewFlipper and the progress and
 * try-again views are shared by these steps and reset on each load. The student comes from the
 * "id" extra when present, otherwise from the session; the "title" and "filter_date" extras change
 * the heading and the tab opened first.
 */
package com.jalrarix.platforms.school;

import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.TextStyler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.chat.model.AttendanceGroup;
import app.chat.model.AttendanceItem;
import app.http.SingleEntryMap;
import app.owner.model.DateItem;
import app.owner.adapters.TabPagerAdapter;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;


import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class StudentAttendance extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public UserSession prefs;
    public TextStyler textStyler;
    public TextView titleText,tryAgain,errorMessage;
    public ArrayList<AttendanceItem> attendanceList;
    public ViewFlipper viewFlipper;
    public TabPagerAdapter tabAdapter;
    /**
     * Groups parsed from the response, in server order. setupTabs appends one extra group and
     * hands this same list to the adapter, so page i, tab i and tabList index i line up.
     */
    public ArrayList<AttendanceGroup> tabList;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public ProgressBar  progressConnection;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * studentId and hasStudentId are set together, only from the "id" extra. loadAttendance uses
     * studentId when both say so and falls back to the session's user id otherwise.
     */
    public String studentId =null;
    public Boolean hasStudentId=false;
    public ImageView infoIcon;
    /**
     * elapsedRealtime of the last accepted tap on the info icon, used for the 2-second debounce.
     */
    public long mLastClickInfo = 0;
    public String languageCode = "";

    // Loads the delegate class and turns on the shared compat flag.
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so languageCode is still its initializer when LocaleHelper
        // receives it.
        base = LocaleHelper.applyStoredLanguage(base,languageCode.trim());
        super.attachBaseContext(base);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        prefs = new UserSession(getApplicationContext());
        textStyler = new TextStyler(getApplicationContext(),this);
        viewFlipper = findViewById(R.id.vf);
        languageCode =LocaleHelper.getPersistedLanguage(getApplicationContext());
        attendanceList = new ArrayList<>();
        tabList = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager_main);
        tabLayout = (TabLayout) findViewById(R.id.tab_studentattendance);
        titleText = findViewById(R.id.activity_name);
        viewFlipper = findViewById(R.id.vf);
        backButton = findViewById(R.id.back_btn);
        textStyler.r(titleText);
        backButton.setOnClickListener(this);
        // The heading defaults to the attendance string resource; a "title" extra replaces it.
        titleText.setText(getResources().getString(R.string.act_attendance));
        Intent intent = getIntent();
        if (intent.hasExtra("title")){
            titleText.setText(intent.getStringExtra("title"));
        }
        tryAgain =findViewById(R.id.tryagain);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        progressConnection = findViewById(R.id.progress_connection);
        errorMessage = findViewById(R.id.msg_error);
        // Pull-to-refresh is turned off, so after the first load, reloading goes through the
        // try-again view.
        swipeRefresh.setEnabled(false);

        infoIcon = findViewById(R.id.info_icon);
        infoIcon.setVisibility(View.VISIBLE);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 2 seconds
                if (SystemClock.elapsedRealtime() - mLastClickInfo < 2000) {
                    return;
                }
                // Only accepted taps move this timestamp. With taps at 10.0 s and 11.5 s elapsed,
                // the second is ignored, so a third tap at 12.1 s (2.1 s after the first) opens
                // help.
                mLastClickInfo = SystemClock.elapsedRealtime();
                Intent infoActivity = new Intent(getApplicationContext(), SimpleHelper.class);
                // The help screen receives the student-attendance flag under the general help-page
                // key; both strings come from resources.
                infoActivity.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_STUDENT_ATTENDANCE));
                startActivity(infoActivity);
            }
        });
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress replaces try-again before requesting. A JSONException can only come
                // from building the request body, because the response arrives later in the
                // listeners, so the views are restored at once.
                progressConnection.setVisibility(View.VISIBLE);
                tryAgain.setVisibility(View.GONE);
                try {
                    loadAttendance();
                } catch (JSONException e) {
                    progressConnection.setVisibility(View.GONE);
                    tryAgain.setVisibility(View.VISIBLE);
                }
            }
        });
        Bundle intentExtras = getIntent().getExtras();
        // Bundle.getString returns null when "id" holds a non-String value. hasStudentId is then
        // true but studentId is null, and loadAttendance still uses the session user id.
        if (intentExtras != null && intentExtras.containsKey("id")) {
            String id = intentExtras.getString("id");
            hasStudentId = true ;
            studentId = id ;

        }
        // Initial load. Later loads are started from the try-again view.
        try {
            loadAttendance();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Selected tabs get the purple color and unselected ones get info_gray, each with its own
        // TextStyler call. The null checks skip tabs with no custom view or no txt_tab view inside
        // it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getCustomView() != null)
                {
                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id.txt_tab);
                    if ( tv != null){
                        tv.setTextColor(getResources().getColor(R.color.purple_activities));

                        textStyler.r(tv);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getCustomView() != null)
                {
                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id.txt_tab);
                    if ( tv != null){
                        tv.setTextColor(getResources().getColor(R.color.info_gray));

                        textStyler.t(tv);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the JSON body, queues a POST and returns before any response; the listeners update
     * the UI later. With versionCode 12 and an "id" extra of "45", the params are
     * {"version":"12","student":"45"}. These are passed to JsonHelper.wrap under "param", and a
     * "name" taken from the get_parent_student_attendance resource is added.
     */
    public void loadAttendance() throws JSONException {
        attendanceList.clear();
        tabList.clear();
        final String requestBody,requestUrl;
        requestUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject jsonValues = new JSONObject();
        // Stays "0" when the package lookup fails; only versionCode is sent, not versionName.
        String v = "0";
        try {
            PackageInfo pInfo = StudentAttendance.this.getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String versionName = pInfo.versionName; // Version Name
            int versionCode = pInfo.versionCode; // Version Code
            v = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        jsonValues.put("version", v.toString().trim());

        // Both conditions must hold, so a null id from the extra still falls back to
        // prefs.getUserId().
        if (studentId != null && hasStudentId==true ) {
            jsonValues.put("student", studentId);
        }else{
            jsonValues.put("student", prefs.getUserId());
        }

        final JSONObject finalJsonRequestBody = JsonHelper.wrap("param",jsonValues);
        finalJsonRequestBody.put("name",this.getResources().getString(R.string.get_parent_student_attendance));
        requestBody = finalJsonRequestBody.toString();
        LogUtils.log("Params ", requestBody, System.out);

        System.out.println("Endpoint "+requestUrl);
        // A new RequestQueue is created on every call, including each try-again tap.
        final RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());


        Request stringRequest = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener(){

                    @Override
                    public void onResponse(Object result) {
                        // Any response first hides progress and the flipper, shows try-again and
                        // clears both lists, so a repeated load does not stack tabs from an
                        // earlier one.
                        String response = (String) result;
                        LogUtils.log("ResponseAllAttendance ", response, System.out);
                        progressConnection.setVisibility(View.GONE);
                        tryAgain.setVisibility(View.VISIBLE);
                        viewFlipper.setVisibility(View.GONE);
                        attendanceList.clear();
                        tabList.clear();
                        try {
                            // Convert response string to JSONObject
                            JSONObject jsonResponse = new JSONObject(response);
                            Boolean errorStatus = jsonResponse.getBoolean("error");

                            // When "error" is true, message.error_message is shown on flipper
                            // child 2. Otherwise the "message" array is parsed; a response with
                            // neither leaves the views as set above.
                            if(errorStatus){
                                JSONObject jsonObjectMessage = jsonResponse.getJSONObject("message");
                                String err_msg = jsonObjectMessage.getString("error_message");
                                viewFlipper.setDisplayedChild(2);
                                viewFlipper.setVisibility(View.VISIBLE);
                                errorMessage.setText(err_msg);
                            }
                            else if(jsonResponse.has("message")){
                                JSONArray tabs = jsonResponse.getJSONArray("message");
                                // For example, one entry
                                // {"tab":{"position":"0","title":"Term","date":"d","selected":true},"attendance":[{"attendance":{"type":"absent","note":"","allowed":false},"course":{"title":"Math"}}]}
                                // yields one group holding one item for Math.
                                for (int i=0; i<tabs.length(); i++) {
                                    attendanceList.clear();
                                    // Each entry needs a "tab" object with position, title, date
                                    // and selected, plus an "attendance" array. A missing key
                                    // throws into the catch below, so setupTabs is not called and
                                    // the groups parsed so far stay in tabList.
                                    JSONObject tab = ((JSONObject) tabs.getJSONObject(i)).getJSONObject("tab");
                                    String pos = tab.getString("position").toString();
                                    String title =tab.getString("title").toString();
                                    String tabTitle =tab.getString("date").toString();
                                    Boolean selected =Boolean.valueOf(tab.getBoolean("selected"));
                                    JSONArray postsArray = ((JSONObject) tabs.getJSONObject(i)).getJSONArray("attendance");

                                    ArrayList<AttendanceItem> attendance = new ArrayList<>();
                                    for(int j=0;j< postsArray.length();j++){
                                        JSONObject temp =(JSONObject)postsArray.getJSONObject(j);
                                        String type = temp.getJSONObject("attendance").getString("type");
                                        String note = temp.getJSONObject("attendance").getString("note");
                                        Boolean allowed = temp.getJSONObject("attendance").getBoolean("allowed");
                                        String nameCourse = temp.getJSONObject("course").getString("title");
                                        // Every item gets the id "0". Course title, type, note and
                                        // allowed come from each entry's course and attendance
                                        // objects.
                                        attendance.add(new AttendanceItem("0",
                                                nameCourse,
                                                type,
                                                note,
                                                allowed));
                                    }

                                    // Position, title, date and the selected flag are passed in
                                    // that order, along with the items of this tab.
                                    AttendanceGroup tbItem = new AttendanceGroup(pos,title,tabTitle,selected,attendance);
                                    tabList.add(tbItem);
                                }
                                // Reached only after every entry parsed without an exception.
                                setupTabs();
                            }
                        }
                        catch (Exception e){
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows flipper child 1 with try-again; a
                // server-reported error uses child 2 instead.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                progressConnection.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
            }
        }){

            @Override
            public Map<String, String> getHeaders() {
                // Content-Type is set to JSON. ContentHelper.appendTrimmedText then gets the
                // session, a builder starting with "Bearer ", the map and the header name
                // Authorization, and the map is returned with whatever that call added.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder bearer = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(prefs, bearer, params, "Authorization");
                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the UTF-8 bytes of the JSON string built above, or null if that
                    // encoding is unavailable.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

        };

        // The retry policy comes from RetryPolicyFactory with the queue and the values 10000, 1
        // and 1.0F, and it is set before the request is queued.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // Hands the back press to the activity's dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Feeds tabList to a new TabPagerAdapter, then rebuilds the TabLayout tabs by hand with custom
     * views. It is called only after a successful parse, so tabList holds the server groups in
     * order.
     */
    public void setupTabs(){
        FragmentManager fm = getSupportFragmentManager();
        String openDate = "";
        Intent intent = getIntent();
        if (intent.hasExtra("filter_date")){
            openDate = intent.getStringExtra("filter_date");
        }
        tabAdapter = new TabPagerAdapter(fm,tabLayout,true,getLifecycle(),1);
        // A default-constructed group is appended after the server groups, so three server tabs
        // give four pages and four tabs.
        AttendanceGroup emptyGroup = new AttendanceGroup();
        tabList.add(emptyGroup);
        // Both branches assign the same list. The cast through the raw ArrayList lets a list of
        // AttendanceGroup be stored in a field typed ArrayList<DateItem>, and Java does not check
        // this at compile time.
        switch (tabAdapter.tabType) {
            case 1:
                tabAdapter.items = (ArrayList<DateItem>) (ArrayList) tabList;
                break;
            default:
                tabAdapter.items = (ArrayList<DateItem>) (ArrayList) tabList;
                break;
        }

        if (getIntent().hasExtra("filter_date")){
            // The adapter receives the requested date only when the extra is present.
            tabAdapter.data = openDate;
        }
        viewPager.setAdapter(tabAdapter);

        // The mediator links pager and layout, and its tabs are then removed and recreated below.
        // Each addTab appends at the end and getTabAt(i) is read right after, so tab i stays
        // matched with page i and tabList index i.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
            }
        }).attach();
        tabLayout.removeAllTabs();
        tabList.size();

        for (int i=0; i< tabList.size(); i++) {
            // The limit is set to the full count so every page stays created; each pass sets the
            // same value.
            viewPager.setOffscreenPageLimit(tabList.size());
            TabLayout.Tab tabNew;

            // Groups with dateTab set get the icon layout with its title hidden; all other groups
            // get a text tab showing their title.
            if (tabList.get(i).dateTab){

                View tab = getLayoutInflater().inflate(R.layout.main_tab, null);
                TextView tabTitle = (TextView) tab.findViewById(R.id.tab_title);
                ImageView imgView = (ImageView) tab.findViewById(R.id.imageView);
                imgView.setImageDrawable(getResources().getDrawable(R.drawable.ic_date));
                tabTitle.setVisibility(View.GONE);
                tabLayout.addTab(tabLayout.newTab());
                tabNew = tabLayout.getTabAt(i);
                tabNew.setCustomView(tab);
                // With filter_date, the pager moves to the date tab at once, and the tab itself is
                // selected 500 ms later.
                if (getIntent().hasExtra("filter_date")){
                    final int position = i;
                    Handler delay = new Handler();
                    delay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.getTabAt(position).select();
                        }
                    },500);
                    viewPager.setCurrentItem(i);

                }

            }else{
                View tab = getLayoutInflater().inflate(R.layout.main_tab_text, null);
                TextView tabTitle = (TextView) tab.findViewById(R.id.txt_tab);
                tabTitle.setText(tabList.get(i).title);
                textStyler.t(tabTitle);
                tabLayout.addTab(tabLayout.newTab());
                tabNew = tabLayout.getTabAt(i);
                tabNew.setCustomView(tab);
                // A server-marked tab opens first only when there is no filter_date, which gives
                // the date tab precedence. Each marked tab posts a 400 ms select, so if several
                // are marked the one posted last ends up selected.
                if (tabList.get(i).selected && !getIntent().hasExtra("filter_date")){
                    final int position = i;
                    Handler delay = new Handler();
                    delay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.getTabAt(position).select();
                        }
                    },400);
                    viewPager.setCurrentItem(i);

                }

            }

            // Set scroll mode for tabs if needed
            if (tabLayout.getTabCount() <= 3) {
                // The mode is recomputed on every pass, so only the final count matters: up to 3
                // tabs are fixed, and 3 server tabs plus the extra group make 4, which is
                // scrollable.
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }


        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener. It closes the screen with no
        // enter animation and a fade-out exit.
        switch (v.getId() ){
            case R.id.back_btn:
                finish();
                overridePendingTransition(0,android.R.anim.fade_out);
                break;
            default:
                break ;
        }
    }

}
