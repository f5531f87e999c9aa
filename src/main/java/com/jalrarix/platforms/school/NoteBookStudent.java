/*
 * Shows a student's notebook as tabs, one page of notes per tab, loaded with a single Volley POST.
 * onCreate decides whose notebook to ask for (the id extra if present, else the session user) and
 * calls loadNotebooks; the response is parsed into TabItem objects holding ParcelItem notes, and
 * setupTabs then binds them to the ViewPager2 through TabPagerAdapter and replaces the tab headers
 * with custom views. tabList is shared by both steps and cleared at the start of every load. The
 * retry text re-runs the same load after a network failure.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.TextStyler;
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

import app.adapters.TabPagerAdapter;
import app.adapters.RetryPolicyFactory;

import app.auth.ContentHelper;
import app.auth.JsonHelper;

import app.chat.model.ParcelItem;
import app.chat.model.TabItem;

import app.request.RequestQuery;

import app.http.SingleEntryMap;

import app.util.LocaleHelper;
import app.util.UserSession;



public class NoteBookStudent extends AppCompatActivity implements View.OnClickListener {

    public ProgressBar progressBar;
    public TabPagerAdapter tabadapter;
    public TextView retryTxt;
    public ViewFlipper viewFlipper;
    public ArrayList<TabItem> tabList;
    public ArrayList<TabItem> tabsAray;
    public UserSession userSession;
    public ImageView backbtn;
    public TabLayout tablayout;
    public ViewPager2 viewPager;
    public TextStyler toolbarTitleHelper;

    /**
     * Set together, and only when the intent has an id key; loadNotebooks needs both, so an id
     * extra whose value is null still falls back to the session user.
     */
    public String getStudentId = null;

    public Boolean isStudentId = false;


    public String LANGUAGE = "";


    public TextView activityName;

    static {
        // Initializes the tracker's shared state and switches on the widget flag
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, LANGUAGE.trim()));


    }

    @Override
    public void onBackPressed() {
        // Hands the press to the dispatcher, which finishes the activity unless a registered
        // callback consumes it.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book_student);
        LANGUAGE = LocaleHelper.getPersistedLanguage(getApplicationContext());
        toolbarTitleHelper = new TextStyler(getApplicationContext(), this);


        userSession = new UserSession(getApplicationContext());

        viewPager = (ViewPager2) findViewById(R.id.viewpager_main);
        tablayout = (TabLayout) findViewById(R.id.tab_studentnote);
        activityName = (TextView) findViewById(R.id.activity_name);
        viewFlipper = (ViewFlipper) findViewById(R.id.vf);

        backbtn = (ImageView) findViewById(R.id.back_btn);

        toolbarTitleHelper.r(activityName);
        backbtn.setOnClickListener(this);

        activityName.setText(getResources().getString(R.string.act_notes));
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            String titleme = intent.getStringExtra("title");
            activityName.setText(titleme);
        }

        // The flipper covers the content until a reply arrives; onResponse hides it and the error
        // listener shows its second child.
        viewFlipper.setVisibility(View.VISIBLE);
        tabList = new ArrayList<>();
        tabsAray = new ArrayList<>();

        progressBar = (ProgressBar) findViewById(R.id.progress_connection);

        retryTxt = (TextView) findViewById(R.id.tryagain);
        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner and hides the retry text before reloading; the catch restores
                // them only when building the request fails, while network errors go to the error
                // listener.
                progressBar.setVisibility(View.VISIBLE);
                retryTxt.setVisibility(View.GONE);

                try {
                    loadNotebooks();
                } catch (JSONException e) {

                    progressBar.setVisibility(View.GONE);
                    retryTxt.setVisibility(View.VISIBLE);

                }
            }
        });


        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("id")) {
                String stop = extras.getString("id");
                isStudentId = true;
                getStudentId = stop;
            }
        }

        try {
            loadNotebooks();

        } catch (JSONException e) {
            e.printStackTrace();
        }




    }

    /**
     * Must run after tabList holds the parsed tabs. It appends one more default TabItem, so the
     * pager gets one page more than the server sent, binds the adapter and attaches a mediator
     * that configures nothing, then clears the tabs and adds one custom header per item in list
     * order, so tab i matches page i.
     */
    public void setupTabs() {

        FragmentManager fm = getSupportFragmentManager();
        tablayout.newTab();
        tabadapter = new TabPagerAdapter(fm, tablayout, true, getLifecycle(), 1);
        TabItem tabObj;

        tabObj = new TabItem();


        tabList.add(tabObj);

        tabadapter.setData(tabList);
        viewPager.setAdapter(tabadapter);



        new TabLayoutMediator(tablayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {


            }
        }).attach();


        TextView mTitle;

        tablayout.removeAllTabs();


        int tabCount = tabList.size();
        for (int i = 0; i < tabList.size(); i++) {

            ImageView icon;
            // A limit equal to the tab count keeps every page alive, so switching tabs does not
            // rebuild them.
            viewPager.setOffscreenPageLimit(tabList.size());
            // Date tabs show only the date icon, with their title text hidden.
            if (tabList.get(i).dateTab) {

                View tabOne = getLayoutInflater().inflate(R.layout.main_tab, null);
                TextView titleTxt = (TextView) tabOne.findViewById(R.id.tab_title);

                icon = (ImageView) tabOne.findViewById(R.id.imageView);
                icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_date));
                titleTxt.setVisibility(View.GONE);

                tablayout.addTab(tablayout.newTab());
                TabLayout.Tab tab_first = tablayout.getTabAt(i);
                tab_first.setCustomView(tabOne);
            } else {

                View tabOne1 = getLayoutInflater().inflate(R.layout.main_tab_text, null);

                mTitle = (TextView) tabOne1.findViewById(R.id.txt_tab);


                mTitle.setText(tabList.get(i).title);

                toolbarTitleHelper.t(mTitle);

                tablayout.addTab(tablayout.newTab());
                TabLayout.Tab tab_first = tablayout.getTabAt(i);
                tab_first.setCustomView(tabOne1);


                // A selected tab moves the pager at once, and its header is selected after a 400
                // ms delay; if several items are marked selected, the last one wins on both
                // counts.
                if (tabList.get(i).selected) {
                    int dm = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            TabLayout.Tab tab = tablayout.getTabAt(dm);
                            tab.select();
                        }
                    }, 400);


                    viewPager.setCurrentItem(i);

                }

            }

            tablayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
            // Three tabs or fewer share the width and more become scrollable; checked on every
            // pass, so the final tab count decides.
            if (tablayout.getTabCount() <= 3) {
                tablayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }


    }

    /**
     * Builds and queues the request; results arrive later, on the main thread, in onResponse or
     * onErrorResponse. JSONException can come only from building the body here.
     */
    public void loadNotebooks() throws JSONException {


        tabsAray.clear();
        tabList.clear();

        String m_params = RequestQuery.buildQuery(getApplicationContext());
        String url = getResources().getString(R.string.main_api) + m_params;
        JSONObject jsonBody = new JSONObject();
        // Requests the notebook of the student from the id extra when one was given, otherwise
        // that of the logged-in user.
        if (getStudentId != null && isStudentId) {
            jsonBody.put("student", getStudentId);
        } else {

            jsonBody.put("student", userSession.getUserId());
        }


        JSONObject finalJsonObject;

        // The student object goes to JsonHelper.wrap with the key param, and the name field added
        // next comes from a string resource.
        finalJsonObject = JsonHelper.wrap("param", jsonBody);


        finalJsonObject.put("name", getResources().getString(R.string.get_parent_student_notebook));

        final String requestBody = finalJsonObject.toString();


        // A new queue is created on every call, including each retry.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());


        StringRequest postRequest;
        postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String CallBackResponse) {


                String server_response = CallBackResponse;
                // Any reply, even one with the error flag set or unreadable JSON, removes the
                // spinner and the flipper.
                progressBar.setVisibility(View.GONE);
                retryTxt.setVisibility(View.VISIBLE);
                viewFlipper.setVisibility(View.GONE);
                tabsAray.clear();
                tabList.clear();


                try {
                    JSONObject jsonObject = new JSONObject(server_response);


                    // A missing error field throws and, like any other parse failure, is swallowed
                    // by the catch below, leaving no tabs set up.
                    Boolean error = Boolean.valueOf(jsonObject.getBoolean("error"));


                    if (!error) {
                        if (jsonObject.has("message")) {
                            JSONArray mainarray = jsonObject.getJSONArray("message");

                            for (int i = 0; i < mainarray.length(); i++) {

                                tabsAray.clear();

                                // Each message entry holds a tab object (position, title, date,
                                // selected) and a notebook_items array of notes with title, note,
                                // course.title and files; a missing key in any entry aborts the
                                // whole parse, so setupTabs is never reached.
                                JSONObject tabobj = mainarray.getJSONObject(i).getJSONObject("tab");

                                String position = tabobj.getString("position").toString();

                                String title = tabobj.getString("title").toString();

                                String date = tabobj.getString("date").toString();
                                Boolean selected = tabobj.getBoolean("selected");


                                JSONArray parame = mainarray.getJSONObject(i).getJSONArray("notebook_items");
                                ArrayList<ParcelItem> arrayList = new ArrayList<>();

                                for (int x = 0; x < parame.length(); x++) {


                                    JSONObject pobj = parame.getJSONObject(x);
                                    String otitle = pobj.getString("title");
                                    String note = pobj.getString("note");

                                    JSONObject pcorse = pobj.getJSONObject("course");

                                    String ctitle = pcorse.getString("title");

                                    String files = pobj.getString("files");


                                    // Example: a note titled Lesson 1 with note text Read chapter
                                    // 2 and course Math becomes a ParcelItem with "0", "Lesson 1",
                                    // "Read chapter 2", "Math" and its files string.
                                    ParcelItem obj = new ParcelItem("0", otitle, note, ctitle, files);
                                    arrayList.add(obj);

                                }

                                TabItem tm = new TabItem(position, title, date, selected, arrayList);
                                tabList.add(tm);

                            }


                            // Runs once after all tabs are parsed; when error is true or message
                            // is absent, nothing is shown behind the hidden flipper.
                            setupTabs();


                        }


                    }
                } catch (Exception e) {


                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the flipper comes back showing child 1, with the
                // retry text visible.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                progressBar.setVisibility(View.GONE);
                retryTxt.setVisibility(View.VISIBLE);


            }
        }) {

            @Override

            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the JSON text built above, encoded as UTF-8.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }


            @Override
            public Map<String, String> getHeaders() {
                // The map starts with a Content-Type entry; ContentHelper.appendTrimmedText is
                // then given the session, a builder holding the Bearer prefix and the map, under
                // the Authorization key.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");


                StringBuilder authb = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(userSession, authb, params, "Authorization");

                return params;
            }

        };


        postRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));

        queue.add(postRequest);


    }
}
