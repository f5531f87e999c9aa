/*
 * Shows the signed-in student's exam schedule as swipeable tabs, one page per tab returned by the
 * server. onCreate binds views, wires the back, help and retry buttons and the tab highlight
 * listener, and starts loadExamSchedule, which posts a request carrying the student id to the main
 * API. The response handler turns each returned tab into an ErrorResponse holding that tab's
 * position, title, selected flag and list of ExamItem2 entries. setupTabs then reverses that list,
 * hands it to TabPagerAdapter and rebuilds the tab strip with custom title views. The ViewFlipper
 * shows either the server's error text or a connection failure with a retry button.
 */
package com.jalrarix.platforms.school;

import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentManager;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.RetryPolicyFactory;
import app.adapters.TabPagerAdapter;
import app.chat.model.ErrorResponse;
import app.chat.model.ExamItem2;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the back button through onClick.
 */
public class ExamScheduleStudent extends AppCompatActivity implements View.OnClickListener {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ArrayList<ExamItem2> examItems;
    public TabPagerAdapter pagerAdapter;
    /**
     * Tab data built from the last response, in server order until setupTabs reverses it in place.
     */
    public ArrayList<ErrorResponse> tabs;
    public TextView errorMessage;
    public TextView activityName;
    public TextView tryAgainButton;
    public ImageView infoIcon;
    /**
     * Child 1 is shown after a request failure and child 2 with the server's error message; every
     * response first hides the flipper.
     */
    public ViewFlipper viewFlipper;
    public ImageView backButton;
    public ProgressBar progressBar;
    public TextStyler textStyler;
    public UserSession session;
    /**
     * elapsedRealtime of the last accepted help-icon click, used for a two-second debounce.
     */
    public long lastClickTime = 0;
    public String language = "";

    // Loads AppCompatDelegate and turns on the compat resources flag
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Called before onCreate, so language is still its empty initializer when passed to
     * LocaleHelper.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, this.language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_schedule_student);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        textStyler = new TextStyler(getApplicationContext(),this);
        session = new UserSession(getApplicationContext());
        examItems = new ArrayList<>();
        tabs = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager_main);
        tabLayout = findViewById(R.id.tab);
        activityName = findViewById(R.id.activity_name);
        viewFlipper = findViewById(R.id.vf);
        backButton = findViewById(R.id.back_btn);
        textStyler.r(activityName);
        backButton.setOnClickListener(this);
        // Default title from resources; a title extra overrides it.
        activityName.setText(this.getResources().getString(R.string.act_examschedule));
        Intent intent = getIntent();
        if(intent.hasExtra("title")) {
            activityName.setText(intent.getStringExtra("title"));
        }
        // The flipper starts visible on its default child until the first response or failure
        // changes it.
        viewFlipper.setVisibility(View.VISIBLE);
        errorMessage = findViewById(R.id.msg_error);
        progressBar = findViewById(R.id.progress_connection);
        tryAgainButton = findViewById(R.id.tryagain);
        infoIcon = findViewById(R.id.info_icon);
        infoIcon.setVisibility(View.VISIBLE);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps less than 2000 ms after the last accepted one. With a click
                // accepted at 10,000 ms, a tap at 11,500 is dropped (difference 1,500), while one
                // at 12,100 goes through (difference 2,100) and becomes the new reference.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000L){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens the SimpleHelper screen with the help-page flag set to the student exam
                // page.
                Intent intent = new Intent(getApplicationContext(),SimpleHelper.class);
                intent.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_STUDENT_EXAM));
                startActivity(intent);
            }
        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner and hides the button before the new request; if building
                // the body throws, both are put back so the user can try again.
                progressBar.setVisibility(View.VISIBLE);
                tryAgainButton.setVisibility(View.GONE);
                try {
                    loadExamSchedule();
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Status bar colouring needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.appColorToolbar));
        }
        try {
            // Volley delivers the reply later on the main thread, so the tab listener added below
            // is already in place when setupTabs creates the tabs.
            loadExamSchedule();
        } catch(JSONException ex){
            ex.printStackTrace();
        }
        // Turns the selected tab's title purple and passes it through textStyler.r, and returns
        // deselected titles to grey through textStyler.t. Tabs without a custom view containing
        // txt_tab are left alone.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView txt_tab = v.findViewById(R.id.txt_tab);
                    if (txt_tab!=null) {
                        txt_tab.setTextColor(getResources().getColor(R.color.info_gray));
                        textStyler.t(txt_tab);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView txt_tab = v.findViewById(R.id.txt_tab);
                    if (txt_tab!=null) {
                        txt_tab.setTextColor(getResources().getColor(R.color.purple_activities));
                        textStyler.r(txt_tab);
                    }
                }
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * Clears previous data and posts a request naming the student exam schedule function with the
     * session user id. It returns at once, and the listeners below update the views when the
     * server replies or the request fails. A JSONException here can only come from building the
     * request body.
     */
    public void loadExamSchedule() throws JSONException {
        examItems.clear();
        tabs.clear();
        String url;
        url = this.getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(getApplicationContext());
        String body;
        JSONObject param = new JSONObject();
        param.put("student", session.getUserId());
        JSONObject main = new JSONObject();
        main.put("param", param);
        main.put("name", this.getResources().getString(R.string.function_getexamstudentschedule));
        body = main.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every reply first hides the flipper and spinner and resets both lists,
                        // so a repeated load starts from empty data.
                        viewFlipper.setVisibility(View.GONE);
                        examItems.clear();
                        tabs.clear();
                        boolean error;
                        progressBar.setVisibility(View.GONE);
                        tryAgainButton.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jobject = new JSONObject(response);
                            error = Boolean.valueOf(jobject.getBoolean("error"));
                            // When error is true, the message object carries error_message, which
                            // is shown on flipper child 2. A missing field throws and is swallowed
                            // by the outer catch, leaving the flipper hidden.
                            if (error) {
                                JSONObject main_error_message = jobject.getJSONObject("message");
                                String error_message = main_error_message.getString("error_message");
                                viewFlipper.setDisplayedChild(2);
                                viewFlipper.setVisibility(View.VISIBLE);
                                errorMessage.setText(error_message);
                            }
                            else if (jobject.has("message")) {
                                JSONArray mainArray = jobject.getJSONArray("message");
                                for(int i =0;i<mainArray.length();i++){
                                    examItems.clear();
                                    JSONObject tabObject = mainArray.getJSONObject(i).getJSONObject("tab");
                                    String position = tabObject.getString("position").toString();
                                    String title = tabObject.getString("title").toString();
                                    Boolean isSelected = tabObject.getBoolean("selected");
                                    JSONArray examArray = mainArray.getJSONObject(i).getJSONArray("exams");
                                    ArrayList<ExamItem2> events = new ArrayList<>();
                                    // Each exam contributes its due_date, its title and its course
                                    // title; the first constructor argument is always "0".
                                    for(int j =0;j<examArray.length();j++){
                                        JSONObject examObject = examArray.getJSONObject(j);
                                        String dueDate = examObject.getString("due_date");
                                        JSONObject courseObject = examObject.getJSONObject("course");
                                        String courseTitle = courseObject.getString("title");
                                        String title_exam = examObject.getString("title");

                                        ExamItem2 examItem2 = new ExamItem2("0",courseTitle,title_exam,dueDate);
                                        events.add(examItem2);
                                    }
                                    // The third argument is null and the last is Boolean.FALSE for
                                    // every tab built from this reply.
                                    ErrorResponse tabResponse = new ErrorResponse(position,title,null,isSelected,events,Boolean.FALSE);
                                    tabs.add(tabResponse);
                                }
                                // setupTabs runs only after every tab has parsed; a failure
                                // anywhere in the loop jumps to the empty catch, and no tabs are
                                // built.
                                setupTabs();
                            }
                        } catch (Exception e) {}
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewFlipper.setVisibility(View.VISIBLE);
                        viewFlipper.setDisplayedChild(1);
                        progressBar.setVisibility(View.GONE);
                        tryAgainButton.setVisibility(View.VISIBLE);
                    }
                }) {

            byte[] finalbody = null;

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    finalbody = body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {}
                return finalbody;
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = SingleEntryMap.of("Content-Type",
                        "application/json");
                params.put("Authorization", "Bearer " +session.getToken());
                return params;
            }
            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Passed to RetryPolicyFactory as the socket timeout for this request.
        int socketTimeout = 10000;
        getRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(getRequest);
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        if(id== R.id.back_btn){
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    /**
     * Rebuilds the pager and tab strip from tabs, and must run on the main thread after tabs is
     * filled. It reverses tabs in place, so the server's last tab comes first: server order A, B,
     * C gives tabs and pages C, B, A.
     */
    public void setupTabs(){
        FragmentManager fm = this.getSupportFragmentManager();
        this.tabLayout.newTab();
        this.pagerAdapter = new TabPagerAdapter(fm,this.tabLayout,true, getLifecycle(), 0);
        Collections.reverse(tabs);
        this.pagerAdapter.setData(this.tabs);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The mediator links tab selection with page swipes; its configuration callback is empty
        // because the tabs it creates are removed right after and rebuilt by hand below.
        new TabLayoutMediator( this.tabLayout, this.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {

            }
        }).attach();
        this.tabLayout.removeAllTabs();
        tabs.size();
        // Each tab gets an inflated main_tab_text view carrying its title; since tabs are added in
        // order after removeAllTabs, getTabAt(i) returns the tab just added.
        for(int i =0;i<tabs.size();i++){
            // Keeps every page alive offscreen; the same value is set on each pass.
            viewPager.setOffscreenPageLimit(tabs.size());
            View v = this.getLayoutInflater().inflate(R.layout.main_tab_text, null);
            TextView  txt_tab = v.findViewById(R.id.txt_tab);
            txt_tab.setText(tabs.get(i).title);
            textStyler.t(txt_tab);
            TabLayout.Tab tab1 = tabLayout.newTab();
            this.tabLayout.addTab(tab1);
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            tab.setCustomView(v);
            // A tab flagged selected moves the pager at once, and its tab is selected again 400 ms
            // later. If several are flagged, the last one wins both times, because the delayed
            // selections run in the order they were posted.
            if(tabs.get(i).isSelected){
                final int finalIndex = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(finalIndex).select();
                    }
                }, 400);
                this.viewPager.setCurrentItem(i);
            }

            // Three or fewer tabs share the width in fixed mode, and more become scrollable; the
            // check runs on every pass, so the final tab count decides.
            if(this.tabLayout.getTabCount()<=3){
                this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }else{
                this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }
}
