/*
 * Shows the owner's home screen: a three-tab ViewPager2 with an icon-only tab strip, a toolbar
 * with the display name and institution image, and an institution switch dialog. The dialog opens
 * from the toolbar only when more than one institution is stored. onCreate builds these views from
 * values stored in UserSession and sends notification extras for income or outcome to
 * OwnerTransactions. It then calls loadOwnerData, whose POST reply can send the user to a
 * forced-update screen or back to login, or can store the institution list and dates list for
 * later use. sendMobileToken posts the mobileToken field and saves it in the session once the
 * server reports no error, so that field must be set before the call.
 */
package com.jalrarix.platforms.owner;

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

import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import app.assignment.JsonPairs;
import app.assignment.ResultMapper;
import app.adapters.RetryPolicyFactory;
import app.chat.listeners.WindowUtils;
import app.http.SingleEntryMap;
import app.exams.ExamFragmentHost;
import app.model.TabInfo;
import app.owner.adapters.TabPagerAdapter2;
import app.request.RequestQuery;
import app.tutorial.SwitchSchoolDialog;
import app.util.CircleCropTransform;
import app.util.FileOpener;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ForceUpdate;
import com.jalrarix.platforms.school.LoginActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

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

import scanner.qr.DelayedStartTask;
import scanner.qr.MobileTokenListener;
import scanner.qr.OwnerTabStrategy;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class OwnerMainActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ImageView dropdownIcon;
    public UserSession prefs;
    public TextStyler toolbarHelper;
    public ArrayList<TabInfo> tabItems;
    public LinearLayout switchLayout;
    /**
     * Set in onCreate from the length of the stored "inst" array, true only for more than one
     * entry; the toolbar click listener reads it to decide whether the switch dialog opens.
     */
    public Boolean isMultiInstitution;
    public TextView toolbarTitle;
    public ImageView institutionImage;
    public TabPagerAdapter2 pagerAdapter;
    public ExamFragmentHost tabSelectListener;
    public SwitchSchoolDialog loadingDialog;
    /**
     * The initial value is still in place when attachBaseContext runs, because onCreate assigns
     * the persisted language only afterwards.
     */
    public String language = "";

    /**
     * Posts the owner data request to the main API with the app's version code and current
     * institution, then acts on the JSON reply. The reply arrives later on Volley's listener, so
     * callers get no result and see its effects only in the session store or on a new screen.
     */
    public void loadOwnerData() throws JSONException {
        String link = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject params = JsonPairs.pairToJson("mobile", "android");

        // Stays "0" when the package lookup fails, so the request still goes out with a version
        // code.
        String v_code = "0";
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String version = info.versionName;
            v_code = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
        }

        params.put("version_code", v_code.trim());
        params.put("institution", prefs.getInstitution());

        // The request body wraps params under "param" and names the server function under "name".
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("param", params);
        jsonBody.put("name", getResources().getString(R.string.function_getown_data));
        final String requestBody = jsonBody.toString();

        // A new Volley queue is built on the application context for this single request.
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, link,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object res) {
                        String response = (String) res;

                        try {
                            // A malformed reply or a missing required field throws JSONException,
                            // which the catch below absorbs, so nothing changes on screen or in
                            // the session.
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply with no error key is ignored entirely.
                            if (jsonObject.has("error")) {
                                if (Boolean.valueOf(jsonObject.getBoolean("error"))) {
                                    // Status is compared after trimming and ignoring case, so "
                                    // 1000 " also matches; any other status with error true ends
                                    // the session instead.
                                    if (jsonObject.has("status") && jsonObject.getString("status").trim().equalsIgnoreCase("1000")) {
                                        if (jsonObject.has("message")) {
                                            String message = jsonObject.getString("message");
                                            // The message field is itself a JSON string and is
                                            // parsed a second time. Title, message and link are
                                            // optional here, but the store link below is read with
                                            // getString and throws if it is missing.
                                            JSONObject messageobj = new JSONObject(message);
                                            String title = "", msg = "", link = "";
                                            if (messageobj.has("title")) {
                                                title = messageobj.getString("title");
                                            }
                                            if (messageobj.has("message")) {
                                                msg = messageobj.getString("message");
                                            }
                                            if (messageobj.has("link")) {
                                                link = messageobj.getString("link");
                                            }
                                            FileOpener fileOpener = new FileOpener(OwnerMainActivity.this, getApplicationContext());
                                            String actual_link = "";
                                            // If isPlayStoreInstalled() is true, "link" is used.
                                            // Otherwise "link2" is used when the second FileOpener
                                            // check returns true, and "link" is the fallback.
                                            if (fileOpener.isPlayStoreInstalled()) {
                                                actual_link = messageobj.getString("link");
                                            } else if (fileOpener.openHuaweiAppMarket()) {
                                                actual_link = messageobj.getString("link2");
                                            } else {
                                                actual_link = messageobj.getString("link");
                                            }
                                            Intent force_update = new Intent(OwnerMainActivity.this.getApplicationContext(), ForceUpdate.class);
                                            // CLEAR_TOP together with finish() leaves the update
                                            // screen in place of this activity.
                                            force_update.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            force_update.putExtra("title", title);
                                            force_update.putExtra("msg", msg);
                                            force_update.putExtra("link", actual_link);
                                            startActivity(force_update);
                                            finish();
                                        }
                                    } else {
                                        // The session is cleared before the login screen starts,
                                        // and finish() removes this screen so back does not return
                                        // to it.
                                        prefs.clearSession();
                                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                } else {
                                    // SUCCESS
                                    if (jsonObject.has("message")) {
                                        // On success, message is read here as a JSON object,
                                        // unlike the string form parsed on the update path.
                                        JSONObject msgobj = jsonObject.getJSONObject("message");

                                        String type = msgobj.getString("type");
                                        // Only type "o" (trimmed, any case) is handled; other
                                        // types leave the stored values as they were.
                                        if (type.trim().equalsIgnoreCase("o")) {
                                            //OWNER

                                            if (msgobj.has("institutions")) {
                                                JSONArray institutions = msgobj.getJSONArray("institutions");

                                                String inst = institutions.toString();
                                                // getJSONObject(0) throws on an empty institutions
                                                // array, which skips the write below and the
                                                // dates_list step as well.
                                                String Id = msgobj.getJSONArray("institutions").getJSONObject(0).getString("id");
                                                String Name = msgobj.getJSONArray("institutions").getJSONObject(0).getString("title");
                                                String image = msgobj.getJSONArray("institutions").getJSONObject(0).getString("img");

                                                // The full array string stored under "inst" is what
                                                // onCreate parses on a later creation to count
                                                // institutions.
                                                prefs.editor.putString("inst", inst);
                                                prefs.editor.apply();
                                                prefs.editor.commit();
                                            }
                                            if (msgobj.has("dates_list")) {
                                                JSONArray tabs = msgobj.getJSONArray("dates_list");

                                                // The dates list is stored as raw JSON text under
                                                // owner_tab_stat.
                                                prefs.editor.putString("owner_tab_stat", tabs.toString());
                                                prefs.editor.apply();
                                                prefs.editor.commit();
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network failures change nothing; the screen keeps its stored values.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the JSON text built above, sent as UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Headers start from a map holding the JSON content type and then carry the
                // trimmed session token as a Bearer value.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + prefs.getToken().trim());
                // The institution cookie is sent under each header spelling
                StringBuilder institution_cookie = new StringBuilder().append("institution=");
                institution_cookie = ResultMapper.appendAndPut(prefs, institution_cookie, params, "Cookie", "institution=");
                institution_cookie = ResultMapper.appendAndPut(prefs, institution_cookie, params, "Cookies", "institution=");
                // The builder returned by the third appendAndPut call gets the current institution
                // appended, and the result is stored under lowercase cookies.
                params.put("cookies", ResultMapper.appendAndPut(prefs, institution_cookie, params, "cookie", "institution=")
                        .append(prefs.getInstitution()).toString());
                return params;
            }
        };
        // 10 * 1000 gives 10000, which is passed as the timeout together with 1 and 1.0F to
        // RetryPolicyFactory before the request is queued.
        int socketTimeout = 10 * 1000;

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * Registers the push token with the server. It reads the mobileToken field at call time, and
     * the same value is saved via setMobileToken only when the reply has error false.
     */
    public void sendMobileToken() throws JSONException {
        String link = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        final JSONObject params = new JSONObject();
        params.put("mobile_token", mobileToken);

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("param", params);
        jsonBody.put("name", getResources().getString(R.string.function_add_mobile_token));
        final String requestBody = jsonBody.toString();

        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, link,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object res) {
                        String response = (String) res;

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws if error is missing, and the broad catch then
                            // leaves the token unsaved.
                            Boolean hata = Boolean.valueOf(jsonObject.getBoolean("error"));
                            if (hata == false) {
                                prefs.setMobileToken(mobileToken);
                            }

                        } catch (Exception e) {

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
                // Only the content type and Bearer token are sent for this call; no institution
                // cookie is added.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + prefs.getToken().trim());

                return params;
            }
        };
        int socketTimeout = 10 * 1000;

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * Empty until set from outside; sendMobileToken posts whatever value it holds at call time.
     */
    public String mobileToken = "";

    // Static AppCompat setup shared by every instance
    static {
        // Lets AppCompat load vector drawables referenced through resources; as a static block it
        // runs once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so it receives the field's initial value, not the persisted
        // language that onCreate reads later.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_main);
        toolbarHelper = new TextStyler(getApplicationContext(), OwnerMainActivity.this);
        toolbarTitle = findViewById(R.id.stdname_toolbar);
        dropdownIcon = findViewById(R.id.toolbar_dropdown);
        institutionImage = findViewById(R.id.toolbar_ppinst);
        switchLayout = findViewById(R.id.switch_linear);
        // prefs must exist before the reads below; the header code, loadOwnerData and onResume
        // also use it.
        prefs = new UserSession(getApplicationContext());
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        // Forwards a tab position to the pager. It reads the viewPager field only when called, so
        // the pager can be assigned later in onCreate.
        tabSelectListener = new ExamFragmentHost() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        };
        isMultiInstitution = false;
        try {
            // An empty or missing inst value makes the JSONArray constructor throw. The catch then
            // skips the title, the institution image and the token request as well, not just the
            // dropdown.
            String instString = prefs.preferences.getString("inst", "");
            instString = instString.trim();
            JSONArray msgobj = new JSONArray(instString);
            // Example: two stored institutions give length 2, so the dropdown shows and switching
            // is allowed; one institution leaves the icon invisible while it still takes up its
            // space.
            if (msgobj.length() > 1) {
                dropdownIcon.setVisibility(View.VISIBLE);
                isMultiInstitution = true;
            } else {
                dropdownIcon.setVisibility(View.INVISIBLE);
                isMultiInstitution = false;
            }
            toolbarTitle.setText(prefs.getDisplayName().trim());
            if (prefs.contains("inst_profile")) {
                try {
                    // Load failures are caught so the toolbar still shows. R.drawable.pp is shown
                    // while loading, and the image is cropped to a circle.
                    RequestCreator picasso = Picasso.get().load(prefs.getInstitutionImage());
                    picasso.transform(new CircleCropTransform());
                    picasso.placeholder(R.drawable.pp);
                    picasso.into(institutionImage, null);
                } catch (Exception e) {

                }
            }
            if (msgobj.length() > 1) {
                dropdownIcon.setVisibility(View.VISIBLE);
                isMultiInstitution = true;
            } else {
                dropdownIcon.setVisibility(View.INVISIBLE);
                isMultiInstitution = false;
            }
            // The push token is requested only when the session lacks token_mobile;
            // MobileTokenListener receives it on success.
            if (!prefs.contains("token_mobile")) {
                try {
                    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new MobileTokenListener(this));
                } catch (Exception e) {

                }
            }
        } catch (JSONException e) {

        }
        toolbarHelper.t(toolbarTitle);
        loadingDialog = new SwitchSchoolDialog(this, getApplicationContext());

        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isMultiInstitution) {

                    // The animation style is set on the window attributes before show(), so it
                    // applies to this showing.
                    loadingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                    if (loadingDialog != null) {
                        loadingDialog.show();
                        WindowUtils.setWindowBackground(0, loadingDialog.getWindow());
                    }
                }

            }
        });
        // Tabs are built in the order main, activity, settings, and the list is then reversed
        // below.
        tabItems = new ArrayList<>();

        TabInfo mainCardTab = new TabInfo("main", R.drawable.flat_home, getResources().getString(R.string.code_owner_maincard));
        TabInfo activityTab = new TabInfo("activity", R.drawable.ic_activity_bar, getResources().getString(R.string.code_owner_activity));
        TabInfo settingsTab = new TabInfo("settings", R.drawable.flat_settings, getResources().getString(R.string.code_ownersettings));

        tabItems.add(mainCardTab);
        tabItems.add(activityTab);
        tabItems.add(settingsTab);


        viewPager = findViewById(R.id.viewpager_owner);
        tabLayout = findViewById(R.id.tab_owner);

        pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), tabLayout, true, getApplicationContext(), OwnerMainActivity.this,
                tabItems, tabSelectListener, getLifecycle(), 0);
        // The list is reversed in place after the adapter is built, giving settings, activity,
        // main. Both switch branches then give this same reversed list to the adapter, so the mode
        // value changes nothing here.
        Collections.reverse(tabItems);
        switch (pagerAdapter.mode) {
            case 0:
                pagerAdapter.items = tabItems;
                break;
            default:
                pagerAdapter.items = tabItems;
                break;
        }
        viewPager.setAdapter(pagerAdapter);
        // The mediator is attached and then all its tabs are removed, so the loop below rebuilds
        // the strip with one icon-only tab per item, in the reversed order.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new OwnerTabStrategy(this));
        tabLayoutMediator.attach();
        tabLayout.removeAllTabs();


        for (int i = 0; i < tabItems.size(); i++) {

            // Keeps every page alive off screen, which is 3 for three tabs; setting it on each
            // pass gives the same value.
            viewPager.setOffscreenPageLimit(tabItems.size());

            View view = getLayoutInflater().inflate(R.layout.main_tab, null);
            TextView title = view.findViewById(R.id.tab_title);
            // Titles are hidden, so each tab shows only the item's icon.
            title.setVisibility(View.GONE);
            ImageView imageView = view.findViewById(R.id.imageView);
            imageView.setImageResource(tabItems.get(i).icon);
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(view);

            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));

            // With three tabs the count never goes above 4, so the strip stays in fixed mode.
            if (tabLayout.getTabCount() <= 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
        // DelayedStartTask runs 400 ms later on the looper of the thread running onCreate, which
        // is the main thread.
        new Handler().postDelayed(new DelayedStartTask(this), 400);
        int ind = tabItems.size();
        // Index size - 1, which is 2 for three tabs, selects the last page; after the reversal
        // that page is the main card tab.
        viewPager.setCurrentItem(ind - 1);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A tab extra of "Income" or "Outcome", compared trimmed and without case, opens
            // OwnerTransactions with is_income true or false and the id extra. Any other tab value
            // stays on this screen.
            if (extras.containsKey("tab")) {
                String studentId = extras.getString("id");
                String type = extras.getString("tab");


                if (type.trim().equalsIgnoreCase("Income")) {
                    Intent old = new Intent(getApplicationContext(), OwnerTransactions.class);
                    old.putExtra("is_income", true);
                    old.putExtra("is_from_notification", true);
                    old.putExtra("id", studentId);
                    startActivity(old);
                    // finish() does not leave onCreate, so loadOwnerData below still sends its
                    // request.
                    finish();
                } else if (type.trim().equalsIgnoreCase("Outcome")) {
                    Intent old = new Intent(getApplicationContext(), OwnerTransactions.class);
                    old.putExtra("is_income", false);
                    old.putExtra("is_from_notification", true);
                    old.putExtra("id", studentId);
                    startActivity(old);
                    finish();
                }
            }

        }
        // Called last, after the views exist, because the reply handler may finish this screen or
        // write values read on the next creation.
        try {
            loadOwnerData();
        } catch (JSONException j) {
        }
    }


    @Override
    public void onStop() {
        // The switch dialog is dismissed on stop, pause and resume so it does not stay open when
        // the user leaves and returns.
        if (loadingDialog != null)
            loadingDialog.dismiss();

        super.onStop();
    }

    @Override
    public void onPause() {

        if (loadingDialog != null)
            loadingDialog.dismiss();

        super.onPause();
    }

    @Override
    public void onResume() {

        // Session values are refreshed each time the screen resumes, before the dialog is
        // dismissed.
        prefs.refresh();

        if (loadingDialog != null)
            loadingDialog.dismiss();


        super.onResume();
    }
}
