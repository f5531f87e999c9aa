/*
 * Runs the main screen for a signed-in session: it builds a toolbar showing the current student, a
 * four-tab pager and a navigation drawer, and routes drawer choices to other screens. Each time
 * the screen starts it posts to the server for the student's data. The reply is stored in
 * UserSession and updates which drawer items are shown. It can also send the user to a
 * forced-update screen or back to login. The data fetch, token registration and logout requests
 * all post a JSON body with a function "name" and a "param" object to the same base URL, with a
 * bearer header. onCreate must finish first, because the response handlers write to menu items and
 * header views that it looks up.
 */
package com.jalrarix.platforms.school;

import app.attachment.callback.MainLogoutListener;
import app.attachment.callback.MainPageChangeListener;
import app.attachment.callback.MainTokenCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import app.util.TextStyler;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import app.adapters.CardAdapter;
import app.adapters.RetryPolicyFactory;
import app.adapters.TabsPagerAdapter;
import app.auth.ContentHelper;
import app.util.CircleCropTransform;
import app.util.FileOpener;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.assignment.JsonPairs;
import app.chat.listeners.WindowUtils;
import app.tutorial.SwitchChatDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

/**
 * Serves as the activity and also as the drawer's item listener, so onCreate registers this object
 * with the NavigationView. UserSession is the shared store between the network callbacks and the
 * views.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, CardAdapter.CardListener {

    // ── Fields ────────────────────────────────────────────────────────────────

    public UserSession          sessionManager;
    /**
     * Assigned near the end of onCreate; the menu button, back press and options menu all toggle
     * or close it.
     */
    public DrawerLayout         drawerLayout;
    /**
     * Parent view passed to MessageHelper.show, so logout error messages attach to the whole
     * screen.
     */
    public RelativeLayout       rootLayout;
    /**
     * Tapping this toolbar opens the student switcher, but only when hasMultipleStudents is true.
     */
    public RelativeLayout       toolbarLayout;
    /**
     * Opens or closes the start-side drawer.
     */
    public ImageView            menuButton;
    /**
     * Shown only when the stored student list has more than one entry, as a cue that the toolbar
     * can be tapped.
     */
    public ImageView            dropdownArrow;
    /**
     * Filled by Picasso with a circle crop when the session has the "img_std" flag; otherwise it
     * keeps its layout image.
     */
    public ImageView            profileImage;
    /**
     * Drawer header logo, loaded both in onCreate and again after loadStudentData stores a new
     * logo.
     */
    public ImageView            schoolLogo;
    /**
     * Built with both the application context and this activity.
     */
    public TextStyler                 toolbarHelper;
    /**
     * Used only by requestLogout to report failures.
     */
    public MessageHelper        messageHelper;
    /**
     * Shows the trimmed student name from the session.
     */
    public TextView             studentNameText;
    /**
     * Drawer header text set from the session's institution title.
     */
    public TextView             schoolNameText;
    /**
     * Its tabs are rebuilt by hand after setupWithViewPager, so their order depends on the locale.
     */
    public TabLayout            tabLayout;
    /**
     * Hosts the TabsPagerAdapter pages; launch extras may preselect a page.
     */
    public ViewPager            viewPager;
    /**
     * Created once in onCreate; every lifecycle hook after that dismisses it, so it never stays
     * open across a pause.
     */
    public SwitchChatDialog     loadingDialog;
    /**
     * Set only from the length of the stored students array in onCreate; starts false, so any
     * parse failure leaves the switcher disabled.
     */
    public Boolean              hasMultipleStudents;
    /**
     * Hidden in onCreate; loadStudentData shows it only when the reply carries
     * parent_track_student_bus as true.
     */
    public MenuItem             busMenuItem;
    /**
     * Visibility first follows the cached isParentChat value, then the parent_chat value from the
     * latest server reply.
     */
    public MenuItem             chatMenuItem;
    /**
     * Filled from LocaleHelper at the start of onCreate, and also read by attachBaseContext.
     */
    public String language = "";
    /**
     * Value sent by sendMobileToken. It is read again when the reply arrives, so the saved token
     * is whatever the field holds at that moment.
     */
    public String mobileToken = "";

    // static set-up of the compat library
    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions; being static, it runs once per process before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // ── Bootstrap ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored language is read before the layout is inflated, because the tab order below
        // depends on locale.
        super.onCreate(savedInstanceState);
        // Read from persisted storage through the application context, not from the session.
        this.language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        setContentView(R.layout.activity_main);
        // Takes this activity as well as the application context.
        toolbarHelper = new TextStyler(this.getApplicationContext(), this);
        studentNameText = findViewById(R.id.stdname_toolbar);
        dropdownArrow   = findViewById(R.id.toolbar_dropdown);
        profileImage    = findViewById(R.id.toolbar_stdprofile);
        hasMultipleStudents = false ;
        toolbarHelper.t(studentNameText);
        // Every session read and write in this class goes through this one instance.
        sessionManager = new UserSession(getApplicationContext());
        menuButton     = findViewById(R.id.meu_btn);
        messageHelper  = new MessageHelper(this.getApplicationContext(), this);
        rootLayout     = findViewById(R.id.relative_root);
        // The listener reads drawerLayout only when tapped, so assigning that field later in this
        // method is enough as long as no tap comes before onCreate returns.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the start-side drawer, the same side that onBackPressed closes.
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);
                else
                    drawerLayout.openDrawer(Gravity.START);
            }
        });

        // The student list must parse as a JSON array. If it does not, every step up to the catch
        // is skipped: the name, photo, dropdown and token registration. hasMultipleStudents then
        // stays false.
        try {
            // The stored value is the serialized students array that loadStudentData writes.
            String  json     = sessionManager.getStudents();
            JSONArray arr    = new JSONArray(json);
            // Trimmed so padding around the stored name does not shift the toolbar text.
            studentNameText.setText(sessionManager.getStudentName().trim());

            // Picasso failures are swallowed, so a bad image URL leaves the placeholder and does
            // not stop the rest of setup.
            if (sessionManager.hasFlag("img_std")) {
                try {
                    // The image is cropped to a circle and shows the pp drawable until the load
                    // completes.
                    RequestCreator r = Picasso.get().load(sessionManager.getProfileImage());
                    r.transform(new CircleCropTransform());
                    r.placeholder(R.drawable.pp);
                    r.into(profileImage, null);
                } catch (Exception ignored) {}
            }

            // Example: a stored list with two students gives length 2, so the arrow shows and
            // toolbar taps open the switcher; one or zero students hides it but keeps its space,
            // since INVISIBLE rather than GONE is used.
            if (arr.length() > 1) {
                dropdownArrow.setVisibility(View.VISIBLE);
                hasMultipleStudents = true;
            } else {
                dropdownArrow.setVisibility(View.INVISIBLE);
                hasMultipleStudents = false;
            }

            // The token is requested only while the session lacks the "token_mobile" flag, so
            // registration is attempted until that flag is set.
            if (!sessionManager.hasFlag("token_mobile")) {
                try {
                    // The Firebase token arrives asynchronously; MainTokenCallback receives this
                    // activity so it can act on it when the task succeeds.
                    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new MainTokenCallback(this));
                } catch (Exception ignored) {}
            }

        } catch (JSONException ignored) {}

        // Looked up only after the student block, so its click listener is attached whether or not
        // the list parsed.
        toolbarLayout = findViewById(R.id.toolbar);
        // Built once here and reused for every toolbar tap.
        loadingDialog = new SwitchChatDialog(this, getApplicationContext());

        // Taps do nothing unless hasMultipleStudents is true.
        toolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before each show, the dialog window gets the PauseDialogAnimation style and a
                // transparent background.
                if (hasMultipleStudents) {
                    // The animation is set on the window attributes just before show, so each
                    // opening uses that animation style.
                    loadingDialog.getWindow().getAttributes().windowAnimations =
                            R.style.PauseDialogAnimation;
                    if (loadingDialog != null) {
                        loadingDialog.show();
                        WindowUtils.setWindowBackground(Color.TRANSPARENT, loadingDialog.getWindow());
                    }
                }
            }
        });

        // The pager and tabs must be found before the adapter is built, because the adapter takes
        // the TabLayout.
        viewPager = findViewById(R.id.viewpager_main);
        tabLayout = findViewById(R.id.tab_mainstudent);
        FragmentManager fm = getSupportFragmentManager();
        tabLayout = findViewById(R.id.tab_mainstudent);
        TabLayout.Tab homeTab     = tabLayout.newTab();
        TabLayout.Tab notifTab    = tabLayout.newTab();
        TabLayout.Tab activityTab = tabLayout.newTab();
        TabLayout.Tab settingsTab = tabLayout.newTab();
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // The adapter gets the fragment manager, the tabs and the locale flag, so its page order
        // can match the tab order chosen below.
        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(fm, tabLayout, isArabicLocale());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive, so neighbouring tabs are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager links page changes to tab selection. The tabs it creates are removed
        // at once so the four prepared tabs can be added in a chosen order.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        // Arabic, or an unset language, gets reversed order: settings at 0 and home at 3. Since
        // the strip is forced to left-to-right, home ends up on the right.
        if (isArabicLocale()){
            tabLayout.addTab(settingsTab, 0);
            tabLayout.addTab(activityTab, 1);
            tabLayout.addTab(notifTab, 2);
            tabLayout.addTab(homeTab, 3);
            // Selects the home tab, which sits last in the reversed order.
            tabLayout.getTabAt(3).select();
            viewPager.setCurrentItem(4);
        }else{
            // Left-to-right order puts home first at index 0, so no explicit selection is needed.
            tabLayout.addTab(homeTab, 0);
            tabLayout.addTab(notifTab, 1);
            tabLayout.addTab(activityTab, 2);
            tabLayout.addTab(settingsTab, 3);
        }
        // Apply custom views to tabs
        View homeView = getLayoutInflater().inflate(R.layout.main_tab, null);
        // All four tabs inflate the same main_tab layout, so each view is found by the same ids
        // inside its own copy.
        ImageView iconHome  = homeView.findViewById(R.id.imageView);
        TextView lblHome = homeView.findViewById(R.id.tab_title);
        iconHome.setImageResource(R.drawable.flat_home);
        // These colours are set again with white_color below; the later calls are the ones that
        // stay.
        lblHome.setTextColor(getResources().getColor(R.color.color_white));
        iconHome.setVisibility(View.VISIBLE);

        View notifView = getLayoutInflater().inflate(R.layout.main_tab, null);
        ImageView iconNotif = notifView.findViewById(R.id.imageView);
        iconNotif.setImageResource(R.drawable.flat_notification);
        TextView lblNotif = notifView.findViewById(R.id.tab_title);
        lblNotif.setTextColor(getResources().getColor(R.color.color_white));

        View settingsView = getLayoutInflater().inflate(R.layout.main_tab, null);
        ImageView iconSettings = settingsView.findViewById(R.id.imageView);
        TextView lblSettings = settingsView.findViewById(R.id.tab_title);
        lblSettings.setTextColor(getResources().getColor(R.color.color_white));
        iconSettings.setImageResource(R.drawable.flat_settings);

        View notepadView = getLayoutInflater().inflate(R.layout.main_tab, null);
        ImageView iconNotePad = notepadView.findViewById(R.id.imageView);
        TextView lblNotePad = notepadView.findViewById(R.id.tab_title);
        lblNotePad.setTextColor(getResources().getColor(R.color.color_white));
        iconNotePad.setImageResource(R.drawable.ic_activity_bar);

        // Each custom view replaces the default tab content, so the tabs show only these inflated
        // views.
        homeTab.setCustomView(homeView);

        notifTab.setCustomView(notifView);

        activityTab.setCustomView(notepadView);

        settingsTab.setCustomView(settingsView);

        // Replaces the transparent indicator set earlier with white once the custom views are in
        // place.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        iconHome.setColorFilter(getResources().getColor(R.color.white_color));
        iconSettings.setColorFilter(getResources().getColor(R.color.white_color));
        iconNotePad.setColorFilter(getResources().getColor(R.color.white_color));
        iconNotif.setColorFilter(getResources().getColor(R.color.white_color));
        lblNotif.setTextColor(getResources().getColor(R.color.white_color));
        lblSettings.setTextColor(getResources().getColor(R.color.white_color));
        lblHome.setTextColor(getResources().getColor(R.color.white_color));
        // Text is set on three labels, but all four are hidden just below, so the tabs show icons
        // only.
        lblHome.setText(getResources().getString(R.string.tab_home));
        lblNotif.setText(getResources().getString(R.string.tab_notf));
        lblSettings.setText(getResources().getString(R.string.tab_settings));
        // GONE removes the labels from layout, so the icons are centred in the tab height.
        lblHome.setVisibility(View.GONE);
        lblNotif.setVisibility(View.GONE);
        lblSettings.setVisibility(View.GONE);
        lblNotePad.setVisibility(View.GONE);
        // The listener is added to any already there.
        MainPageChangeListener pageChangeListener = new MainPageChangeListener(this);
        // Adds this listener alongside the one setupWithViewPager registered, so tab syncing keeps
        // working.
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Forcing left-to-right keeps tab positions fixed, so the reversed insertion above alone
        // decides the order in Arabic.
        tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        drawerLayout = findViewById(R.id.drawer_layout);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle gets no toolbar and its indicator is turned off below, so the drawer opens
        // only through menuButton, the options menu or a swipe.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toggle to the drawer's current open or closed state.
        toggle.syncState();
        // Hides the toggle's own icon, leaving menuButton as the visible control.
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu navMenu = navigationView.getMenu();
        busMenuItem  = navMenu.findItem(R.id.nav_location);
        // Hidden until a server reply allows bus tracking.
        busMenuItem.setVisible(false);
        chatMenuItem = navMenu.findItem(R.id.nav_chat);

        // Uses the cached flag so the chat item shows correctly before the first reply arrives.
        if (sessionManager.isParentChat()) chatMenuItem.setVisible(true);
        else                             chatMenuItem.setVisible(false);

        // A null tint list keeps each menu icon's own colours.
        navigationView.setItemIconTintList(null);
        View header       = navigationView.getHeaderView(0);
        schoolNameText    = header.findViewById(R.id.school_name);
        schoolLogo        = header.findViewById(R.id.imageView_school);
        schoolNameText.setText(sessionManager.getInstitutionTitle());
        // The header logo loads only when the session has the "inst_profile" flag, with the
        // toolbar colour as placeholder.
        if (sessionManager.hasFlag("inst_profile")) {
            try {
                RequestCreator r = Picasso.get().load(sessionManager.getInstitutionLogo());
                r.transform(new CircleCropTransform());
                r.placeholder(R.color.appColorToolbar);
                r.into(schoolLogo, null);
            } catch (Exception ignored) {}
        }
        // A launch intent can ask for a page. Example: extras tab = " notifications " trims and
        // matches case-insensitively, opening item 2; "Feed" opens item 1; any other value keeps
        // the default page.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("tab")) {
            String tabName = extras.getString("tab");
            // Compares the trimmed value, so padding in the extra still matches.
            if (tabName.trim().equalsIgnoreCase("Notifications"))
                viewPager.setCurrentItem(2);
            else if (tabName.trim().equalsIgnoreCase("Feed"))
                viewPager.setCurrentItem(1);
        }
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    public long lastNavClickTime = 0;
    // ── Data loading ──────────────────────────────────────────────────────────

    public void loadStudentData() throws JSONException {
        // The URL is the main_api resource plus a query that RequestQuery builds from the
        // application context; the other two requests here use the same pattern.
        String reqUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        // The param object starts with mobile = android and then gets the version code, so the
        // server can tell which build is asking.
        JSONObject   credentials = JsonPairs.pairToJson("mobile", "android");
        // getVersionCode returns "0" when the package lookup fails, so a value is always sent.
        credentials.put("version_code", getVersionCode().trim());
        JSONObject params = new JSONObject();
        params.put("param", credentials);
        params.put("name", getResources().getString(R.string.function_getown_data));
        // Serialized once here; getBody below returns these bytes on each send or retry.
        final String requestBody = params.toString();
        // Volley.newRequestQueue creates and starts a new queue each time this method runs.
        RequestQueue    reqq    = Volley.newRequestQueue(getApplicationContext());
        StringRequest   request = new StringRequest(Request.Method.POST, reqUrl,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object resText) {
                        try {
                            JSONObject responseJson = new JSONObject((String) resText);
                            // A reply without an error key is ignored and leaves the session
                            // unchanged.
                            if (!responseJson.has("error")) return;
                            // getBoolean throws if error is not a boolean; the outer catch then
                            // drops the whole reply.
                            Boolean hasError = responseJson.getBoolean("error");
                            if (hasError) {
                                // status 1000: the app has to be updated
                                if (responseJson.has("status")
                                        && responseJson.getString("status").trim().equalsIgnoreCase("1000")) {
                                    // Status 1000 is handled only when a message is present;
                                    // without one, the method returns and does nothing.
                                    if (responseJson.has("message")) {
                                        String title = "";
                                        String msg   = "";
                                        String link  = "";

                                        // The message arrives as a JSON string nested inside the
                                        // reply, so it is parsed a second time.
                                        JSONObject msgObj = new JSONObject(responseJson.getString("message"));
                                        if (msgObj.has("title"))   title = msgObj.getString("title");
                                        if (msgObj.has("message")) msg   = msgObj.getString("message");
                                        if (msgObj.has("link"))    link  = msgObj.getString("link");
                                        FileOpener fileOpener = new FileOpener(MainActivity.this, getApplicationContext());
                                        // When the first store check fails but the second returns
                                        // true, link2 is used. Any missing key makes getString
                                        // throw, and the outer catch then drops the redirect.
                                        if (fileOpener.isPlayStoreInstalled()) {
                                            link = msgObj.getString("link");
                                        } else if (fileOpener.openHuaweiAppMarket()) {
                                            link = msgObj.getString("link2");
                                        } else {
                                            link = msgObj.getString("link");
                                        }
                                        Activity act      = MainActivity.this;
                                        // ForceUpdate receives title, message and link as extras.
                                        // CLEAR_TOP is set and this activity finishes, so the user
                                        // cannot navigate back to the main screen.
                                        Intent   forceUp  = new Intent(act.getApplicationContext(), ForceUpdate.class);
                                        forceUp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        forceUp.putExtra("title", title);
                                        forceUp.putExtra("msg", msg);
                                        forceUp.putExtra("link", link);
                                        act.startActivity(forceUp);
                                        act.finish();
                                    }
                                    // Returning here keeps a status-1000 reply from also clearing
                                    // the session below.
                                    return;
                                }
                                // Any other error reply clears the session and opens login, and
                                // this activity finishes so back does not return to it.
                                sessionManager.clear();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // A success reply is applied only when its message type is "S"
                                // after trimming, compared case-insensitively.
                                if (!responseJson.has("message")) return;
                                JSONObject msg    = responseJson.getJSONObject("message");
                                String     type   = msg.getString("type").trim();
                                // If any of the booleans read below is missing, getBoolean throws.
                                // Values stored before that point stay saved; the rest of the
                                // reply is skipped.
                                if (!type.equalsIgnoreCase("S")) return;
                                // Stored as a serialized array, the same form that onCreate
                                // parses.
                                String students   = msg.getJSONArray("students").toString();
                                sessionManager.setStudents(students);
                                Boolean isParentChat              = msg.getBoolean("parent_chat");
                                Boolean courseConversationAllowed = msg.getBoolean("course_conversation_allowed");
                                sessionManager.setCourseConversationAllowed(courseConversationAllowed);
                                Boolean hasCourseLiveSession      = msg.getBoolean("has_course_live_session");
                                sessionManager.setHasCourseLiveSession(hasCourseLiveSession);
                                // Saved before the menu update, so the next onCreate shows the
                                // same chat visibility from the cache.
                                sessionManager.setParentChat(isParentChat);
                                if (isParentChat) chatMenuItem.setVisible(true);
                                else              chatMenuItem.setVisible(false);

                                // The bus key is optional; if absent, the item keeps its current
                                // visibility.
                                if (msg.has("parent_track_student_bus")) {
                                    Boolean canTrack = msg.getBoolean("parent_track_student_bus");
                                    if (canTrack) busMenuItem.setVisible(true);
                                    else          busMenuItem.setVisible(false);
                                }

                                // Replies without an institution stop here, after the student
                                // fields are already saved.
                                if (!msg.has("institution")) return;
                                String instId    = msg.getJSONObject("institution").getString("id");
                                String instTitle = msg.getJSONObject("institution").getString("title");
                                String instLogo  = msg.getJSONObject("institution").getString("logo");
                                sessionManager.setInstitutionLogo(instLogo);
                                sessionManager.setInstitutionId(instId);
                                sessionManager.setInstitutionTitle(instTitle);
                                // The header is refreshed only under the same "inst_profile" flag
                                // that onCreate checks; otherwise the new values wait in the
                                // session.
                                if (!sessionManager.hasFlag("inst_profile")) return;
                                schoolNameText.setText(sessionManager.getInstitutionTitle());
                                try {
                                    RequestCreator r = Picasso.get().load(sessionManager.getInstitutionLogo());
                                    r.transform(new CircleCropTransform());
                                    r.placeholder(R.color.appColorToolbar);
                                    r.into(schoolLogo, null);
                                } catch (Exception ignored) {}
                            }
                        } catch (JSONException ignored) {}
                    }
                }, new Response.ErrorListener() {
            // Transport failures are dropped silently, and the screen keeps whatever the session
            // already held.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Encodes the prepared JSON as UTF-8 bytes; it returns null only if the
                    // encoding is unsupported.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException ignored) {}
                    return null;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // The header map starts with a JSON Content-Type entry.
                    HashMap<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                    final StringBuilder token = new StringBuilder("Bearer ");
                    // ContentHelper gets the session, a builder already holding "Bearer " and the
                    // map, plus the header name Authorization.
                    ContentHelper.appendTrimmedText(sessionManager, token, headers, "Authorization");
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    // This string is the content type this request reports to Volley for the body.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
        // The policy is built from the queue and fixed constants. The token and logout requests
        // use the same values.
        request.setRetryPolicy(RetryPolicyFactory.create(reqq, 10000, 1, 1.0F));
            reqq.add(request);
        }

        /**
         * Looks up this app's own package info and returns its versionCode as a string.
         */
        public String getVersionCode(){
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                String version     = packageInfo.versionName;
                // Example: versionCode 42 gives "42". Concatenating with an empty string turns the
                // int into text.
                String versionCode = "" + packageInfo.versionCode;
                return versionCode;
            } catch (PackageManager.NameNotFoundException ex){
                // A failed lookup gives "0", so callers can always trim the result.
                return "0";
            }
        }

        // ── Mobile token registration ─────────────────────────────────────────────

        public void sendMobileToken() throws JSONException {
            // Same request shape as loadStudentData. Its param holds only mobile_token, and the
            // function name comes from the add-mobile-token string resource.
            String reqUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
            JSONObject   credentials = new JSONObject();
            // mobileToken must be set before this call, or the field's current value is sent.
            credentials.put("mobile_token", mobileToken);
            JSONObject params = new JSONObject();
            params.put("param", credentials);
            params.put("name", getResources().getString(R.string.function_add_mobile_token));
            final String requestBody = params.toString();
            RequestQueue    reqq    = Volley.newRequestQueue(getApplicationContext());
            StringRequest   request = new StringRequest(Request.Method.POST, reqUrl,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object resText) {
                            try {
                                JSONObject responseJson = new JSONObject((String) resText);
                                // An error reply leaves the session untouched, so the token is not
                                // saved.
                                if (Boolean.valueOf(responseJson.getBoolean("error"))) {
                                } else {
                                    // Saves the token only on a reply whose error is false; a
                                    // parse failure or missing key goes to the catch and saves
                                    // nothing.
                                    sessionManager.saveMobileToken(mobileToken);
                                }
                            } catch (Exception ignored) {}
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // Returns the UTF-8 bytes of the body built above, the same way as the
                        // other requests.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException ignored) {}
                        return null;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // Headers are built the same way as in loadStudentData.
                        HashMap<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                        final StringBuilder token = new StringBuilder("Bearer ");
                        ContentHelper.appendTrimmedText(sessionManager, token, headers, "Authorization");
                        return headers;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/x-www-form-urlencoded; charset=UTF-8";
                    }
                };
            request.setRetryPolicy(RetryPolicyFactory.create(reqq, 10000, 1, 1.0F));
                reqq.add(request);
            }

            /**
             * Decides tab order and adapter direction. Example: a language of "AR" gives true,
             * "en" gives false, and a null language also gives true.
             */
            public boolean isArabicLocale(){
                // getLanguage is called twice; both calls must return the same value for the check
                // to hold.
                if (sessionManager.getLanguage()!=null){
                    if (sessionManager.getLanguage().equalsIgnoreCase("ar")) return true;
                    else return false;
                }else return true;
            }

            /**
             * Asks the server to end the session, sending the version code under the version key.
             */
            public void requestLogout() throws JSONException {
                String reqUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
                JSONObject credentials = new JSONObject();
                // getVersionCode already returns a String, so toString returns it as is and trim
                // removes any padding.
                credentials.put("version", getVersionCode().toString().trim());
                JSONObject params = new JSONObject();
                params.put("param", credentials);
                params.put("name", getResources().getString(R.string.function_lougout));
                final String requestBody = params.toString();
                RequestQueue  reqq    = Volley.newRequestQueue(getApplicationContext());
                StringRequest request = new StringRequest(Request.Method.POST, reqUrl,
                        new Response.Listener() {
                    @Override
                    public void onResponse(Object resText) {
                        try {
                            JSONObject responseJson = new JSONObject((String) resText);
                            // Either value of error leads to the same path: clear the session,
                            // open login and finish this activity.
                            if (Boolean.valueOf(responseJson.getBoolean("error"))) {
                                sessionManager.clear();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                sessionManager.clear();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception ignored) {
                            // Reached only when the reply cannot be parsed or lacks error. The
                            // session then stays intact and a message is shown on rootLayout.
                            messageHelper.show(getResources().getString(R.string.logout_error), true, rootLayout);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure also keeps the session and shows the
                        // connection-specific message.
                        messageHelper.show(getResources().getString(R.string.logout_error_connection), true, rootLayout);
                    }
                }) {
                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        try {
                            return requestBody == null ? null : requestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException ignored) {}
                            return null;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                            final StringBuilder token = new StringBuilder("Bearer ");
                            ContentHelper.appendTrimmedText(sessionManager, token, headers, "Authorization");
                            return headers;
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/x-www-form-urlencoded; charset=UTF-8";
                        }
                    };
                request.setRetryPolicy(RetryPolicyFactory.create(reqq, 10000, 1, 1.0F));
                    reqq.add(request);
                }

                // ── Lifecycle ─────────────────────────────────────────────────────────────

                @Override
                public void onStart() {
                    // Runs on every start, including returns from other screens, so the session
                    // and menus follow the server each time.
                    super.onStart();
                    // A JSONException while building the body is only printed, and no request is
                    // sent.
                    try { loadStudentData(); } catch (JSONException e) { e.printStackTrace(); }
                }

                @Override
                public void onStop() {
                    // The null check guards against a stop before onCreate has created the dialog.
                    if (loadingDialog != null) loadingDialog.dismiss();
                    super.onStop();
                }

                @Override
                public void onPause() {
                    // Dismissing on pause closes the student switcher whenever another screen
                    // comes to the front.
                    if (loadingDialog != null) loadingDialog.dismiss();
                    super.onPause();
                }

                @Override
                public void onResume() {
                    // Dismissing before super.onResume makes the screen always come back without
                    // the switcher open.
                    if (loadingDialog != null) loadingDialog.dismiss();
                    super.onResume();
                }

            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                // Only forwards to the superclass.
                super.applyOverrideConfiguration(overrideConfiguration);
            }

            @Override
            public void attachBaseContext(final Context context) {
                // The base context is wrapped with the trimmed language field, so resources load
                // in that language.
                final Context wrapped = LocaleHelper.applyStoredLanguage(context, language.trim());
                super.attachBaseContext(wrapped);
            }

            // ── CardAdapter.CardListener ──────────────────────────────────────────────

            @Override
            public void onAction() {
            }

            // ── Menu ──────────────────────────────────────────────────────────────────

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                // Inflates the main menu resource and returns true so the menu is shown.
                getMenuInflater().inflate(R.menu.main, menu);
                return true;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                int id = item.getItemId();
                // The home item toggles the right-side drawer; onBackPressed and menuButton use
                // the start side.
                if (item.getItemId() == android.R.id.home) {
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    else
                        drawerLayout.openDrawer(Gravity.RIGHT);
                }
                // The settings item is consumed here with no action; other items go to the
                // superclass.
                if (id == R.id.action_settings) return true;
                return super.onOptionsItemSelected(item);
            }

            // ── Back press ────────────────────────────────────────────────────────────

            @Override
            public void onBackPressed() {
                // The drawer is looked up again rather than read from the field, and an open start
                // drawer takes back presses before the activity closes.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START))
                    drawer.closeDrawer(Gravity.START);
                else
                    super.onBackPressed();
            }

            // ── Navigation item selection ─────────────────────────────────────────────

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Taps within two seconds of the last accepted one are ignored. Example: a tap
                // accepted at 10,000 ms blocks one at 11,500 ms (difference 1,500) but allows one
                // at 12,100 ms. It still returns true, so the item counts as handled.
                if (SystemClock.elapsedRealtime() - lastNavClickTime < 2000) {
                    return true;
                }
                // The time is recorded before routing, so even a tap that opens nothing starts a
                // new two-second window.
                lastNavClickTime = SystemClock.elapsedRealtime();
                int id = item.getItemId();
                if (id == R.id.nav_attend) {
                    startActivity(new Intent(getApplicationContext(), StudentAttendance.class));
                } else if (id == R.id.nav_location) {
                    startActivity(new Intent(getApplicationContext(), MapsActivityDriver.class));
                } else if (id == R.id.nav_exam) {
                    startActivity(new Intent(getApplicationContext(), ExamScheduleStudent.class));
                } else if (id == R.id.nav_schedule) {
                    startActivity(new Intent(getApplicationContext(), ScheduleStudent.class));
                } else if (id == R.id.nav_logout) {
                    // Logout asks first. Only the positive button acts, through
                    // MainLogoutListener, which gets this activity; the negative button just
                    // closes the dialog.
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(getResources().getString(R.string.confirmation_logout));
                    // The listener is built with this activity.
                    builder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new MainLogoutListener(MainActivity.this));
                    builder.setNegativeButton(getResources().getString(R.string.confirmation_no), null);
                    builder.show();
                } else if (id == R.id.nav_changepass) {
                    startActivity(new Intent(getApplicationContext(), ChangePasswordStudent.class));
                } else if (id == R.id.nav_notebook) {
                    startActivity(new Intent(getApplicationContext(), MaterialAssignemntCalendar.class));
                } else if (id == R.id.nav_payment) {
                    startActivity(new Intent(getApplicationContext(), StudentsPayment.class));
                } else if (id == R.id.nav_chat) {
                    startActivity(new Intent(getApplicationContext(), MainChat.class));
                } else if (id == R.id.nav_files) {
                    startActivity(new Intent(getApplicationContext(), MainFiles.class));
                }else if(id == R.id.nav_eduba_family){
                    Intent intent = new Intent(getApplicationContext(), MainChat.class);
                    // Opens the same chat screen as nav_chat, with one extra whose key and value
                    // both come from the act_eduba_family string.
                    intent.putExtra(getResources().getString(R.string.act_eduba_family), getResources().getString(R.string.act_eduba_family));
                    startActivity(intent);
                }
                // Every item, even one matching no branch, is reported as handled.
                return true;
            }
        }
