/*
 * Runs the instructor home screen. onCreate restores the cached title and avatar from UserSession.
 * If no mobile token is stored, it asks Firebase Messaging for one, then calls checkAppStatus and
 * builds four icon-only tabs over a ViewPager2. checkAppStatus posts the app version to the main
 * API, and the reply leads to one of three outcomes: a forced-update screen, a return to login
 * with the session cleared, or new permission flags and profile data saved to the session.
 * registerMobileToken posts the current mobileToken and saves it to the session on success. Both
 * requests read session from callbacks and headers, so session must be created before either is
 * called.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ForceUpdate;
import com.jalrarix.platforms.school.LoginActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.owner.adapters.TabPagerAdapter2;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.RetryPolicyFactory;
import app.request.RequestQuery;
import app.http.SingleEntryMap;
import app.assignment.JsonPairs;
import app.assignment.MainTabListener;
import app.assignment.ResultMapper;
import app.assignment.TabSelectRunnable;
import app.assignment.TokenCallback;
import app.exams.ExamFragmentHost;
import app.model.TabInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.CircleCropTransform;
import app.util.FileOpener;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class MainInstructor extends AppCompatActivity {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TextStyler fontManager;
    public String language = "";
    public TabPagerAdapter2 pagerAdapter;
    public ArrayList<TabInfo> tabItems;
    /**
     * Passed to the pager adapter; selecting position pos moves the pager to that page.
     */
    public ExamFragmentHost tabSelectListener;
    public TextView toolbarName;
    public ImageView toolbarProfile;
    /**
     * Empty until assigned; registerMobileToken sends whatever value it holds at call time.
     */
    public String mobileToken ="";
    public UserSession session;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The request body has the shape {"param":{"mobile":"android","version_code":...},"name":...},
     * where name is a resource string naming the server function.
     */
    public void checkAppStatus() throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject jsonObjectParsms = JsonPairs.pairToJson("mobile", "android");
        // Stays "0" if the package lookup throws, so the request is still sent.
        String versionCode = "0";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String verName = pInfo.versionName;
            // Converted to a string, e.g. version code 42 becomes "42", then trimmed when added to
            // the params.
            versionCode = "" + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        jsonObjectParsms.put("version_code", versionCode.trim());
        final String requestBody;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param", jsonObjectParsms);
        jsonObject.put("name", getResources().getString(R.string.function_getown_data));
        requestBody = jsonObject.toString();
        // Each call creates its own request queue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        // Method 1 = POST
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without an "error" key causes no change at all.
                            if (jsonObject.has("error")) {
                                // A non-boolean "error" value throws JSONException, which the
                                // catch below swallows.
                                boolean error = Boolean.valueOf(jsonObject.getBoolean("error"));
                                if (error) {
                                    // Only status "1000" (trimmed, any case) leads to the
                                    // forced-update path; any other error status falls to the
                                    // logout branch.
                                    if (jsonObject.has("status") && jsonObject.getString("status").trim().equalsIgnoreCase("1000")) {
                                        if (jsonObject.has("message")) {
                                            String responObj = jsonObject.getString("message");
                                            // "message" holds JSON text inside a string and is
                                            // parsed a second time; if it is not valid JSON,
                                            // nothing happens.
                                            JSONObject objectMessage = new JSONObject(responObj);
                                            String title = "";
                                            String msg = "";
                                            String link1 = "";
                                            if (objectMessage.has("title")) {
                                                title = objectMessage.getString("title");
                                            }
                                            if (objectMessage.has("message")) {
                                                msg = objectMessage.getString("message");
                                            }
                                            if (objectMessage.has("link")) {
                                                link1 = objectMessage.getString("link");
                                            }

                                            FileOpener fileOpener = new FileOpener(MainInstructor.this, getApplicationContext());
                                            String Link = link1;
                                            // Every branch reads the link again with getString,
                                            // which requires the key. If "link2" is absent on a
                                            // Huawei-only device, a JSONException is thrown and
                                            // ForceUpdate is not started.
                                            if (fileOpener.isPlayStoreInstalled()) {
                                                Link = objectMessage.getString("link");
                                            } else if (fileOpener.openHuaweiAppMarket()) {
                                                Link = objectMessage.getString("link2");
                                            } else {
                                                Link = objectMessage.getString("link");
                                            }
                                            Intent intents2 = new Intent(getApplicationContext(), ForceUpdate.class);
                                            // The update screen is started and this activity is
                                            // finished, so the user cannot return to the home
                                            // screen.
                                            intents2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intents2.putExtra("title", title);
                                            intents2.putExtra("msg", msg);
                                            intents2.putExtra("link", Link);
                                            startActivity(intents2);
                                            finish();
                                        }
                                    } else {
                                        // Any error other than status 1000 wipes the stored
                                        // session and returns to login.
                                        session.clear();
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    if (jsonObject.has("message")) {
                                        JSONObject jsonMessage = jsonObject.getJSONObject("message");
                                        if (jsonMessage.has("img")) {
                                            String img = jsonMessage.getString("img");
                                            session.setProfileImage(img);
                                        }
                                        // Optional permission flags are only overwritten when
                                        // present, so earlier session values are kept when a key
                                        // is missing.
                                        if (jsonMessage.has("instructor_add_notifications")) {
                                            Boolean noti = jsonMessage.getBoolean("instructor_add_notifications");
                                            session.setInstructorAddNotifications(noti);
                                        }
                                        if (jsonMessage.has("instructor_add_notebook_items")) {
                                            Boolean noteBook = jsonMessage.getBoolean("instructor_add_notebook_items");
                                            session.setInstructorAddNotebookItems(noteBook);
                                        }
                                        // These two keys are read unconditionally. A missing one
                                        // throws, which skips the title update below; values saved
                                        // above this point remain saved.
                                        Boolean liveSession = jsonMessage.getBoolean("has_course_live_session");
                                        session.setHasCourseLiveSession(liveSession);
                                        Boolean courseConversation = jsonMessage.getBoolean("course_conversation_allowed");
                                        session.setCourseConversationAllowed(courseConversation);
                                        if (jsonMessage.has("title")) {
                                            String title = jsonMessage.getString("title");
                                            session.setInstTitle(title);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network failures are ignored, so the session and screen stay as they were.
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
                    // The JSON text is sent as UTF-8 bytes; null is returned only if that encoding
                    // is unavailable.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                java.util.HashMap<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                // Throws NullPointerException if the session has no token, because trim is called
                // on the result.
                headers.put("Authorization", "Bearer " + session.getToken().trim());

                String previousCookies = "institution=";


                // Three calls to ResultMapper.appendAndPut are chained under the keys "Cookie",
                // "Cookies" and "cookie". Each call receives the builder returned by the one
                // before it, and the institution value is appended last for the "cookies" header.
                StringBuilder cookies1 = ResultMapper.appendAndPut(session, new StringBuilder(previousCookies), headers, "Cookie", "institution=");

                StringBuilder cookies2 = ResultMapper.appendAndPut(session, cookies1, headers, "Cookies", "institution=");

                StringBuilder cookies3 = ResultMapper.appendAndPut(session, cookies2, headers, "cookie", "institution=");

                cookies3.append(session.getInstitution());
                headers.put("cookies", cookies3.toString());

                return headers;
            }
        };
        // A 10000 ms timeout, 1 and 1.0 are passed with the queue to RetryPolicyFactory.
        postRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 
                10000,
                1,
                1.0F));
        queue.add(postRequest);
    }
    /**
     * The body is {"param":{"mobile_token":...},"name":...}. Only a reply whose "error" is false
     * stores the token. Any exception, including a missing "error" key, is swallowed, leaving the
     * session unchanged.
     */
    public void registerMobileToken() throws JSONException {
        String url = getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(getApplicationContext());
        JSONObject jsonObjectParsms = new JSONObject();
        jsonObjectParsms.put("mobile_token", mobileToken);
        final String requestBody;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param",jsonObjectParsms);
        jsonObject.put("name", getResources().getString(R.string.function_add_mobile_token));
        requestBody = jsonObject.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        // Method 1 = POST
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            boolean error = Boolean.valueOf(jsonObject.getBoolean("error"));
                            if(!error){
                                session.setMobileToken(mobileToken);
                            }
                        }catch (Exception ex){
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ){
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
                // Only Content-Type and Authorization headers are set, and the token comes from
                // getAuthToken; no cookie headers are added.
                Map<String, String>  headers = SingleEntryMap.singletonMap("Content-Type", "application/json"); headers.put("Authorization", "Bearer " +session.getAuthToken().trim());
                return headers;
            }
        };
        postRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 
                10000,
                1,
                1.0F));
        queue.add(postRequest);
    }

    @Override
    public void attachBaseContext(Context base) {
        // When this runs, language is still its "" initializer, because onCreate assigns the
        // persisted value later.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, language.trim()));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_instructor);
        LinearLayout linearProfile = findViewById(R.id.linear_profile);
        toolbarName = findViewById(R.id.stdname_toolbar);
        toolbarProfile = findViewById(R.id.toolbar_stdprofile);
        fontManager = new TextStyler(getApplicationContext(), this);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        fontManager.t(toolbarName);
        tabSelectListener = new ExamFragmentHost() {
            @Override
            public void onTabSelected(int pos) {
                viewPager.setCurrentItem(pos);
            }
        };
        // Must be created before checkAppStatus below, since its response handler and getHeaders
        // both read session.
        session = new UserSession(getApplicationContext());

        // Cached values are shown immediately; checkAppStatus may refresh them in the session
        // later.
        if (session.hasKey("inst_title")){
            String title = session.getInstTitle();
            toolbarName.setText(title);
        }
        if(session.hasKey("inst_profile")){
            try {
                // The avatar is loaded circle-cropped, with a placeholder shown while loading. Any
                // exception is swallowed, leaving the view as laid out.
                RequestCreator requestCreator = Picasso.get().load(session.getInstProfile());
                requestCreator.transform(new CircleCropTransform());
                requestCreator.placeholder(R.drawable.pp);
                requestCreator.into(toolbarProfile, null);
            }catch (Exception ex){

            }
        }

        tabSelectListener = new ExamFragmentHost() {
            @Override
            public void onTabSelected(int pos) {
                viewPager.setCurrentItem(pos);
            }
        };

        try{
            // A Firebase token is fetched only when none is stored, and its success is handled by
            // TokenCallback bound to this activity.
            if (!session.hasKey("token_mobile")){
                try{
                    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new TokenCallback(this));
                }catch (Exception ex){
                }
            }
            // JSONException can only come from building the request body; it is printed, and tab
            // setup still continues.
            checkAppStatus();
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        tabItems = new ArrayList<>();
        TabInfo newTabPost = new TabInfo("main", R.drawable.flat_home, getResources().getString(R.string.code_instructor_main));
        TabInfo myTabExam = new TabInfo("notification", R.drawable.flat_notification, getResources().getString(R.string.code_instructor_notif));
        TabInfo sportTab = new TabInfo("activity", R.drawable.ic_activity_bar, getResources().getString(R.string.code_instructor_activity));
        TabInfo settingTab = new TabInfo("settings", R.drawable.flat_settings, getResources().getString(R.string.code_instructor_settings));
        // Tabs are added in reverse order and flipped by Collections.reverse below, so the final
        // order is main, notification, activity, settings.
        tabItems.add(settingTab);
        tabItems.add(sportTab);
        tabItems.add(myTabExam);
        tabItems.add(newTabPost);
        viewPager = findViewById(R.id.viewpager_owner);
        tabLayout = findViewById(R.id.tab_owner);

        FragmentManager ft = getSupportFragmentManager();

        pagerAdapter = new TabPagerAdapter2(ft, tabLayout, true, getApplicationContext(), this, tabItems, tabSelectListener, getLifecycle(), 1);
        // The reverse runs after the adapter is constructed, and the reversed list is then
        // assigned to the adapter's items.
        Collections.reverse(tabItems);

        // Both adapter kinds take the same tab list.
        switch (pagerAdapter.mode) {
            case 0:
                pagerAdapter.items = tabItems;
                break;
            default:
                pagerAdapter.items = tabItems;
                break;
        }

        viewPager.setAdapter(pagerAdapter);

        // attach creates tabs from the adapter, and removeAllTabs below discards them so custom
        // icon headers can be added.
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, new MainTabListener(this)).attach();


        tabLayout.removeAllTabs();
        int t = tabItems.size();
        // A limit of 3 on each side keeps all four pages alive at once.
        viewPager.setOffscreenPageLimit(3);
        for (int i = 0; i < tabItems.size(); i++) {
            View headerView = getLayoutInflater().inflate(R.layout.main_tab, null);

            TextView name = headerView.findViewById(R.id.tab_title);

            // The title text is hidden, so each tab shows only its icon.
            name.setVisibility(View.GONE);
            ImageView imageView = headerView.findViewById(R.id.imageView);
            int resId = tabItems.get(i).icon;
            imageView.setImageResource(resId);
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tMainTab = tabLayout.getTabAt(i);
            tMainTab.setCustomView(headerView);
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));

            // Up to four tabs use fixed mode, so these four tabs always fit without scrolling.
            if (tabLayout.getTabCount() <= 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }

        // When the launching intent carries extras, TabSelectRunnable runs 400 ms later on this
        // thread's looper, after the pager and tabs above are set up.
        if(getIntent().getExtras()!=null){
            Handler handler = new Handler();
            handler.postDelayed(new TabSelectRunnable(this), 400);
        }
    }

}
