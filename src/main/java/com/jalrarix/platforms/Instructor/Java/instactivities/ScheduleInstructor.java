/*
 * Shows an instructor's weekly schedule as a set of swipeable tabs, one page per schedule group
 * returned by a POST request to the main API. onCreate wires the views, reads an optional
 * instructor id from the launching intent and calls loadSchedules. loadSchedules builds the JSON
 * body, sends it with Volley and, on a successful reply, fills scheduleTabs and hands them to
 * populateTabs. populateTabs builds the pager adapter and the custom tab views. scheduleTabs is
 * shared state: each load clears it, the response handler refills it, and populateTabs reverses it
 * in place before use.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentManager;
import app.util.TextStyler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;

import app.adapters.RetryPolicyFactory;
import app.adapters.TabPagerAdapter;
import app.chat.model.ScheduleItem;
import app.chat.model.ScheduleTab;
import app.util.LocaleHelper;
import app.util.UserSession;
import app.request.RequestQuery;
import app.auth.JsonHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class ScheduleInstructor extends AppCompatActivity implements View.OnClickListener {

    public TabPagerAdapter tabAdapter;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public UserSession userSession;

    public ArrayList<ScheduleItem> scheduleItems;
    public ArrayList<ScheduleTab> scheduleTabs;
    public TextStyler tabTextHelper;

    public TextView activityTitle;
    public ViewFlipper viewFlipper;
    public ImageView backButton;
    public ProgressBar progressBar;
    public TextView tryAgainText;

    /**
     * Overrides the logged-in user in the request only when hasInstructorId is also true; both are
     * set together from the intent's "id" extra.
     */
    public String instructorId = null;
    public Boolean hasInstructorId = false;


    /**
     * Filled in onCreate from the locale helper's persisted value.
     */
    public String language = "";

    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions; set
        // once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper with the trimmed language field so resources
        // resolve in that locale.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, language.trim()));
    }

    @Override
    public void onBackPressed() {

        // Delegates to the back dispatcher and then replaces the exit animation with a fade-out,
        // matching the back button in onClick.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_instructor);

        tabTextHelper = new TextStyler(getApplicationContext(), ScheduleInstructor.this);

        userSession = new UserSession(getApplicationContext());

        scheduleItems = new ArrayList<>();
        scheduleTabs = new ArrayList<>();

        viewPager = findViewById(R.id.viewpager_main);
        tabLayout = findViewById(R.id.tab_studentschedule);

        activityTitle = findViewById(R.id.activity_name);
        viewFlipper = findViewById(R.id.vf);
        backButton = findViewById(R.id.back_btn);

        tabTextHelper.r(activityTitle);

        backButton.setOnClickListener(this);

        activityTitle.setText(getResources().getString(R.string.act_schedule));

        viewFlipper.setVisibility(View.VISIBLE);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh is turned off; reloading is done only through the try-again text.
        swipeRefreshLayout.setEnabled(false);
        progressBar = findViewById(R.id.progress_connection);
        tryAgainText = findViewById(R.id.tryagain);

        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        // Retry path: shows the spinner, hides the link and reloads. If building the request body
        // throws, the link reappears so the user can try again.
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.GONE);
                try {
                    loadSchedules();
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    tryAgainText.setVisibility(View.VISIBLE);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {

            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.purple_activities));
        }

        // When the extras carry "id", that instructor's schedule is requested instead of the
        // session user's.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("id")) {
                String id = extras.getString("id");
                hasInstructorId = true;
                instructorId = id;
            }

        }

        // The first load is started before the tab listener is registered. Because the response
        // arrives asynchronously, the listener is normally attached before populateTabs runs.
        try {
            loadSchedules();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Restyles the custom tab view when selection changes: purple with the helper's r styling
        // when selected, gray with its t styling when unselected. Tabs without a custom view are
        // ignored.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final View text = tab.getCustomView();
                if (text != null) {
                    final TextView textView = text.findViewById(R.id.txt_tab);
                    textView.setTextColor(getResources().getColor(R.color.purple_activities));
                    tabTextHelper.r(textView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final View text = tab.getCustomView();
                if (text != null) {
                    final TextView textView = text.findViewById(R.id.txt_tab);
                    textView.setTextColor(getResources().getColor(R.color.info_gray));
                    tabTextHelper.t(textView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

    }

    /**
     * Builds and queues the schedule request; results are handled asynchronously in the listeners
     * below. It throws JSONException only while building the body, before anything is sent.
     */
    public void loadSchedules() throws JSONException {

        // Cleared up front so stale tabs are gone even if the request fails.
        scheduleItems.clear();
        scheduleTabs.clear();

        String apiAddress = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject m_jdata = new JSONObject();

        String versionName = "0";

        try {
            // The value finally sent as "version" is the numeric version code as a string. If the
            // package lookup fails, "0" is sent instead.
            PackageInfo info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = info.versionName;
            versionName = "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "0";
        }

        m_jdata.put("version", versionName.toString().trim());

        if (instructorId != null && hasInstructorId) {
            m_jdata.put("instructor", instructorId);
        } else {
            m_jdata.put("instructor", userSession.getUserId());
        }

        // The parameters are wrapped by JsonHelper under "param". The top-level "name" key carries
        // the operation name from a string resource.
        JSONObject inputObj = JsonHelper.wrap("param", m_jdata);

        inputObj.put("name", getResources().getString(R.string.get_instructor_own_schedule));

        final String requestBody = inputObj.toString();

        // A new request queue is created on each call, so every retry gets its own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiAddress, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                String res = (String) response;
                viewFlipper.setVisibility(View.GONE);

                // Clears both lists again so a reply always replaces earlier data rather than
                // appending to it.
                scheduleItems.clear();
                scheduleTabs.clear();

                progressBar.setVisibility(View.GONE);
                tryAgainText.setVisibility(View.VISIBLE);

                // The expected reply is an object with "error": false and message.schedules, an
                // array of groups. Each group holds a "tab" object (position, title, date,
                // selected) and its own "schedules" array. Any missing key or parse error falls
                // into the empty catch, leaving no tabs built and the try-again text shown.
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    Boolean isError = Boolean.valueOf(jsonObject.getBoolean("error"));
                    if (!isError) {

                        if (jsonObject.has("message")) {

                            JSONObject msgObj = jsonObject.getJSONObject("message");
                            JSONArray schedulegroupList = msgObj.getJSONArray("schedules");
                            for (int x = 0; x < schedulegroupList.length(); x++) {

                                scheduleItems.clear();

                                JSONObject tabObject = schedulegroupList.getJSONObject(x).getJSONObject("tab");
                                String position = tabObject.getString("position").toString();
                                String title = tabObject.getString("title").toString();
                                String date = tabObject.getString("date").toString();
                                Boolean selected = tabObject.getBoolean("selected");

                                JSONArray m_jArry = schedulegroupList.getJSONObject(x).getJSONArray("schedules");
                                ArrayList<ScheduleItem> dataModelArrayList = new ArrayList<ScheduleItem>();

                                for (int i = 0; i < m_jArry.length(); i++) {

                                    JSONObject detailJson = m_jArry.getJSONObject(i);

                                    // The reply carries no schedule id, so every item gets "0".
                                    String scheduleId = "0";
                                    String from_time = detailJson.getString("start_time");
                                    String to_time = detailJson.getString("end_time");

                                    // Each entry must contain nested "course" and "section"
                                    // objects. Only their "title" values are kept, together with
                                    // the start and end times.
                                    JSONObject courseObject = detailJson.getJSONObject("course");
                                    String course = courseObject.getString("title");

                                    JSONObject sectionObject = detailJson.getJSONObject("section");
                                    String section = sectionObject.getString("title");

                                    dataModelArrayList.add(new ScheduleItem(scheduleId, course, section, from_time, to_time));
                                }

                                ScheduleTab scTabs = new ScheduleTab(position, title, date, selected, dataModelArrayList);
                                scheduleTabs.add(scTabs);

                            }

                            // The pager is rebuilt only when "message" is present and error is
                            // false; otherwise the screen keeps the try-again state set above.
                            populateTabs();

                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network or HTTP failure shows the flipper's child at index 1 instead of the list
                // and offers the retry link.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                progressBar.setVisibility(View.GONE);
                tryAgainText.setVisibility(View.VISIBLE);

            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON text is sent as UTF-8 bytes. If that encoding is unavailable, the
                    // request goes out with no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // Authorization uses the session token, trimmed, as a Bearer token. A null token
                // would throw here when Volley asks for the headers.
                params.put("Authorization", "Bearer " + userSession.getToken().trim());
                return params;
            }
        };

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(stringRequest);

    }

    /**
     * Must run after scheduleTabs is filled. It reverses the list in place, so the last group in
     * the reply becomes the first tab; calling it twice on the same list would flip the order
     * back.
     */
    public void populateTabs() {

        FragmentManager fm = getSupportFragmentManager();

        tabLayout.newTab();

        tabAdapter = new TabPagerAdapter(fm, tabLayout, true, getLifecycle(), 2);
        Collections.reverse(scheduleTabs);
        tabAdapter.setData(scheduleTabs);
        viewPager.setAdapter(tabAdapter);

        // The mediator is attached with an empty configuration. The tabs it creates are then
        // removed and rebuilt with custom views, so tab i stays paired with page i.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
            }
        }).attach();

        tabLayout.removeAllTabs();

        scheduleTabs.size();

        for (int i = 0; i < scheduleTabs.size(); i++) {

            // Keeps every page alive off screen; with 5 tabs the limit is 5.
            viewPager.setOffscreenPageLimit(scheduleTabs.size());

            View bdView = this.getLayoutInflater().inflate(R.layout.main_tab_text, null);
            TextView bdText = bdView.findViewById(R.id.txt_tab);
            bdText.setText(scheduleTabs.get(i).title);

            // Converts 5 dp to pixels for the current density and passes that number to
            // setTextSize, which reads it as sp. At density 2.0 this gives 10.
            bdText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getApplicationContext().getResources().getDisplayMetrics()));
            tabTextHelper.t(bdText);

            tabTextHelper.t(bdText);

            tabLayout.addTab(tabLayout.newTab());
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(bdView);

            // For the tab marked selected, the pager jumps to it at once. Selecting and recoloring
            // the tab are delayed 400 ms, presumably so the tab strip has laid out first. If
            // several tabs are marked selected, the last one wins for the pager.
            if (scheduleTabs.get(i).selected) {

                final int index = i;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        tabLayout.getTabAt(index).select();

                        if (tabLayout.getTabAt(index).getCustomView() != null) {
                            final TextView textView = tab.getCustomView().findViewById(R.id.txt_tab);
                            textView.setTextColor(getResources().getColor(R.color.purple_activities));
                            tabTextHelper.r(textView);
                        }
                    }
                }, 400);
                viewPager.setCurrentItem(i);
            }

            // Re-evaluated after each tab is added, so the final mode depends on the total count.
            // For example, 4 tabs stay fixed, while a fifth switches the strip to scrollable.
            if (tabLayout.getTabCount() <= 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

        }

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener. It finishes with the same
        // fade-out used by onBackPressed.
        if (view.getId() == R.id.back_btn) {

            finish();

            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

}
