/*
 * Fetches a student's schedule from the server API and shows it as one tab per entry in the
 * response, with a view flipper for the error states. onCreate binds the views, reads an optional
 * student id from the extras and calls loadSchedule. loadSchedule posts a JSON body through
 * Volley, and its success callback parses the response into tab_items and then calls setupTabs,
 * which builds the pager adapter and the custom tab views. On a network error the flipper shows
 * its error page, and the try-again button runs loadSchedule again. The lists, the session and the
 * views are set up in onCreate and must exist before loadSchedule runs.
 */
package com.jalrarix.platforms.school;

import com.google.android.material.tabs.TabLayoutMediator;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.TextStyler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;


import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.RetryPolicyFactory;
import app.adapters.TabPagerAdapter;

import app.auth.ContentHelper;
import app.auth.JsonHelper;

import app.chat.model.ScheduleItem;
import app.chat.model.ScheduleTab;

import app.request.RequestQuery;

import app.util.LocaleHelper;
import app.util.UserSession;



/**
 * The activity is its own click listener, but onClick only handles the back button; the help and
 * try-again buttons have their own listeners.
 */
public class ScheduleStudent extends AppCompatActivity implements View.OnClickListener {
    public ViewFlipper vf;
    public TextView errt;
    public UserSession session;
    public ImageView back, helpBtn;
    public ProgressBar progress;
    public TextView tryagain,tvTitle;
    public TabLayout tabLayout;
    public TabPagerAdapter adapter;
    public TextStyler fontUtils;
    public ViewPager2 viewPager;
    public String language = "";
    public long mLastClickTime = 0;

    /**
     * student_id is used only when has_student_id is also true, and both are set from the "id"
     * intent extra; otherwise the request asks for the session user's own schedule.
     */
    public String student_id = null;
    public Boolean has_student_id = false;
    public ArrayList<ScheduleItem> items;
    /**
     * Filled by the response callback and read by setupTabs, which hands this same list to the
     * adapter.
     */
    public ArrayList<ScheduleTab> tab_items;

    static {
        // load the delegate registry and switch on the shared compat flag
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Clears both lists, builds a body holding the "param" object (version and student) plus the
     * request name, and posts it on a new Volley queue. The UI is only updated in the callbacks.
     * JSONException can come from the put calls before anything is sent.
     */
    public void loadSchedule() throws JSONException {
        items.clear();
        tab_items.clear();

        String site_url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        // add the important version info
        String version = "0";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            String appVersion = info.versionName;
            version = "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        param.put("version",version.toString().trim());

        // Both checks must pass, so a null id or a missing extra falls back to
        // session.getUserId().
        if (student_id != null && has_student_id) {
            param.put("student", student_id);
        } else {
            param.put("student", session.getUserId());
        }

        JSONObject data = JsonHelper.wrap("param", param);
        data.put("name", getResources().getString(R.string.get_parent_student_schedule));
        final String requestBody = data.toString();

        final RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // An anonymous subclass supplies the body bytes, the content type and the headers for this
        // POST.
        Request strReq = new StringRequest(Request.Method.POST,
                site_url, new Response.Listener() {

            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                // The flipper is hidden first, so after a successful response with no error flag
                // it stays hidden and the tabs show instead.
                vf.setVisibility(View.GONE);

                items.clear();
                tab_items.clear();
                progress.setVisibility(View.GONE);
                tryagain.setVisibility(View.VISIBLE);
                Boolean error = false;

                String message = "";
                try {
                    JSONObject jobj = new JSONObject(response);
                    error = jobj.getBoolean("error");
                    // When the server sets error, flipper child 2 shows the text from
                    // message.error_message.
                    if (error) {
                        message = jobj.getJSONObject("message").getString("error_message");

                        vf.setDisplayedChild(2);
                        vf.setVisibility(View.VISIBLE);
                        errt.setText(message);
                    } else if (jobj.has("message")) {
                        JSONArray tbs = jobj.getJSONArray("message");
                        for (int x = 0; x < tbs.length(); x++) {
                            items.clear();
                            JSONObject tab_obj = tbs.getJSONObject(x);
                            JSONObject tab = tab_obj.getJSONObject("tab");
                            String pos = tab.getString("position").toString();
                            String t = tab.getString("title").toString();
                            String d = tab.getString("date").toString();
                            Boolean sel = tab.getBoolean("selected");
                            JSONArray schedules = tbs.getJSONObject(x).getJSONArray("schedules");
                            // Each tab gets a fresh list, so the tabs never share schedule items.
                            ArrayList<ScheduleItem> sch_list = new ArrayList<>();
                            for (int y = 0; y < schedules.length(); y++) {
                                JSONObject sch = schedules.getJSONObject(y);
                                String s_t = sch.getString("start_time");
                                String e_t = sch.getString("end_time");
                                String co = sch.getJSONObject("course").getString("title");
                                String instructor = sch.getJSONObject("instructor").getString("title");
                                sch_list.add(new ScheduleItem("0", co, instructor, s_t, e_t));
                            }
                            ScheduleTab itm = new ScheduleTab(pos, t, d, sel, sch_list);
                            tab_items.add(itm);
                        }
                        // setupTabs runs only after the whole array is parsed. A missing key
                        // throws inside the loop, and the catch below swallows it, so no tabs are
                        // built and tab_items keeps only the tabs parsed before the failure.
                        setupTabs();
                    }
                } catch (Exception e) {
                    // malformed responses are ignored
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers Volley failures such as timeouts or error status codes: flipper child 1
                // is shown and the try-again button becomes visible.
                vf.setVisibility(View.VISIBLE);
                vf.setDisplayedChild(1);
                progress.setVisibility(View.GONE);
                tryagain.setVisibility(View.VISIBLE);
            }
        }

        ) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes; if the encoding is unavailable the body
                    // is null.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            /**
             *  Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                // ContentHelper receives the session, a builder already holding "Bearer ", the
                // header map and the header name "Authorization" to fill in.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                final StringBuilder sb = new StringBuilder();
                sb.append("Bearer ");
                ContentHelper.appendTrimmedText(session, sb, headers, "Authorization");
                return headers;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(strReq);

    }

    @Override
    public void attachBaseContext(final Context base) {
        // Runs before onCreate, so language still holds its initializer value here and not the
        // persisted language that onCreate reads later.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, language.trim()));
    }

    @Override
    public void onBackPressed() {
        // Leaves the back press to the dispatcher, so any registered callbacks or the default
        // finish apply.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the activity closes with a fade-out exit and no enter
        // animation.
        if (v.getId() == R.id.back_btn) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_student);

        // initialize vars
        fontUtils = new TextStyler(getApplicationContext(), this);
        session = new UserSession(getApplicationContext());
        // These lists must exist before the loadSchedule call further down, which clears them
        // right away.
        items = new ArrayList<>();
        tab_items = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager_main);
        tabLayout  = findViewById(R.id.tab_studentschedule);
        tvTitle = findViewById(R.id.activity_name);
        vf = findViewById(R.id.vf);
        back = findViewById(R.id.back_btn);


        fontUtils.r(tvTitle);
        back.setOnClickListener(this);

        tvTitle.setText(getResources().getString(R.string.act_schedule));
        Intent callIntent = getIntent();
        // A "title" extra replaces the default schedule title.
        if (callIntent.hasExtra("title")) {
            tvTitle.setText(callIntent.getStringExtra("title"));
        }
        vf.setVisibility(View.VISIBLE);
        errt = findViewById(R.id.msg_error);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh is switched off; reloading happens only through the try-again button.
        swipeRefreshLayout.setEnabled(false);

        progress = findViewById(R.id.progress_connection);
        tryagain = findViewById(R.id.tryagain);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        helpBtn = findViewById(R.id.info_icon);
        helpBtn.setVisibility(View.VISIBLE);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // preventing multiple clicks, using threshold of 2 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                Intent callIntent = new Intent(getApplicationContext(), SimpleHelper.class);
                callIntent.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_STUDENT_SCHEDULE));
                startActivity(callIntent);
            }
        });
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner and hides the button before reloading; if building the request
                // throws, both are restored so the user can retry.
                progress.setVisibility(View.VISIBLE);
                tryagain.setVisibility(View.GONE);
                try {
                    loadSchedule();
                } catch (JSONException e) {
                    progress.setVisibility(View.GONE);
                    tryagain.setVisibility(View.VISIBLE);
                }
            }
        });
        // color the status bar on Lollipop and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draws the status bar background in the toolbar color, on API 21 and newer only.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.appColorToolbar));
        }

        Bundle bd = getIntent().getExtras();
        // An "id" extra switches the request to that student instead of the logged-in user.
        if (bd != null) {
            if (bd.containsKey("id")) {
                student_id = bd.getString("id");
                has_student_id = true;
            }
        }
        try {
            // First load. A JSONException here is only printed, and no request is sent.
            loadSchedule();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recolors the custom tab text: purple when selected, gray when unselected. Tabs without a
        // custom view are skipped.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (null != customView) {
                    TextView tv = (TextView) customView.findViewById(R.id.txt_tab);
                    tv.setTextColor(getResources().getColor(R.color.info_gray));
                    fontUtils.t(tv);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (null != customView) {
                    TextView tv = (TextView) customView.findViewById(R.id.txt_tab);
                    tv.setTextColor(getResources().getColor(R.color.purple_activities));
                    fontUtils.r(tv);
                }
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * Called from the response callback after each successful load. It creates a new adapter over
     * tab_items, attaches a mediator with an empty configuration, and then rebuilds the tabs with
     * custom title views.
     */
    public void setupTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        tabLayout.newTab();
        adapter = new TabPagerAdapter(fragmentManager, tabLayout,
                true, getLifecycle(), 2);
        adapter.setData(tab_items);
        viewPager.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
            }
        }).attach();

        // The mediator's tabs get no text because onConfigureTab does nothing, so they are cleared
        // and replaced below with one custom-view tab per schedule tab.
        tabLayout.removeAllTabs();
        viewPager.setOffscreenPageLimit(1);
        for (int i = 0; i < tab_items.size(); i++) {
            final int position = i;

            // custom view for the tab title
            View tabLayoutView = getLayoutInflater().inflate(R.layout.main_tab_text, null);

            TextView tab_title = tabLayoutView.findViewById(R.id.txt_tab);
            tab_title.setText(tab_items.get(position).title);
            fontUtils.t(tab_title);
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(tabLayoutView);

            // The pager moves to the marked page at once, while the tab itself is selected 400 ms
            // later through a Handler on the current thread's looper.
            if (tab_items.get(position).selected) {
                // select the marked tab after a short delay
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tabLayout.getTabAt(position).select();
                    }
                }, 400);
                viewPager.setCurrentItem(i);
            }

            // fixed tabs for up to four entries, scrollable beyond that
            int count = tabLayout.getTabCount();
            if (count <= 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }
}
