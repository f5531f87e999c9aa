/*
 * Fetches a student's grade results from the main API with a Volley POST and shows them as tabs in
 * a ViewPager2. onCreate sets up the header, reads an optional student id extra, starts
 * doGetGrades and registers a listener that restyles tab labels on selection. The response handler
 * clears gradeTabs and refills it with CourseGrade objects, each holding GradeItem2 courses that
 * in turn hold GradeItem parts; setupTabs then turns gradeTabs into adapter items and custom tabs.
 * A ViewFlipper shows server errors as child 2 and request failures as child 1, and the try-again
 * button runs the request again.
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
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.chat.model.CourseGrade;
import app.chat.model.GradeItem;
import app.chat.model.GradeItem2;
import app.http.SingleEntryMap;
import app.owner.adapters.TabPagerAdapter;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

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
import androidx.viewpager2.widget.ViewPager2;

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

import app.owner.model.DateItem;



public class StudentsResultGrades extends AppCompatActivity implements View.OnClickListener {
    public ProgressBar progressBar;
    public TextView tryAgainButton;
    public ImageView infoButton;
    public TextView titleView;
    public ImageView backButton;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    public TextStyler tabTextStyler;
    public TextView errorMessage;
    public UserSession session;
    public ViewFlipper viewFlipper;
    public ArrayList<GradeItem2> tabGradeList;
    /**
     * Student id taken from the id extra; the request uses it only when hasStudentId is also true,
     * and otherwise sends the session's student id.
     */
    public String studentId=null;
    public Boolean hasStudentId=false;
    public ArrayList<GradeItem> courseGradeList;
    /**
     * Filled by the response handler and read by setupTabs; it is cleared at the start of each
     * response.
     */
    public ArrayList<CourseGrade> gradeTabs;
    /**
     * Uptime in milliseconds of the last accepted info-button tap, used to ignore taps that come
     * within 2000 ms of it.
     */
    public long lastHelpClickTime =0;
    public String language="";

    // appcompat static setup
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_result);

        session = new UserSession(getApplicationContext());
        tabTextStyler= new TextStyler(getApplicationContext(), this);
        tabGradeList =  new ArrayList<>();
        courseGradeList = new ArrayList<>();
        gradeTabs = new ArrayList<>();
        tabLayout = findViewById(R.id.tab_studentresult);
        viewPager = findViewById(R.id.viewpager_main);
        viewFlipper =   findViewById(R.id.vf);

        // Assigned here, after attachBaseContext has already read this field.
        language =LocaleHelper.getPersistedLanguage(getApplicationContext());
        errorMessage = findViewById(R.id.msg_error);
        infoButton =  findViewById(R.id.info_icon);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                long difference = ((now -lastHelpClickTime));
                // Taps within 2000 ms of the last accepted tap are ignored, and ignored taps do
                // not move that time forward.
                if (difference < 2000) { return;}
                lastHelpClickTime = SystemClock.elapsedRealtime();

                Intent mainIntent = new Intent(getApplicationContext(), SimpleHelper.class);
                mainIntent.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_STUDENT_GRADE));
                startActivity(mainIntent);
            }
        });

        backButton =  findViewById(R.id.back_btn);
        titleView =  findViewById(R.id.activity_name);
        tabTextStyler.r(titleView);
        backButton.setOnClickListener(this);

        titleView.setText(getResources().getString(R.string.act_grades));

        Intent intent = getIntent();
        if (intent.hasExtra("title")){titleView .setText(intent.getStringExtra("title")); }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // hasStudentId is set whenever the key exists, even if its value is null; doGetGrades
            // also checks studentId for null and falls back to the session id in that case.
            if(bundle.containsKey("id")) {
                String sId = bundle.getString("id");
                hasStudentId = true;
                studentId = sId;
            }
        }

        progressBar =  findViewById(R.id.progress_connection);
        tryAgainButton =  findViewById(R.id.tryagain);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(View.VISIBLE);
                tryAgainButton.setVisibility(View.GONE);
                // The request is sent asynchronously, so this only handles a JSONException thrown
                // while building it, by restoring the try-again button.
                try {
                    doGetGrades();
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.VISIBLE);
                }

            }
        });

        try {
            // Volley delivers responses on the main thread, which is busy until onCreate returns,
            // so the tab listener registered below is in place before setupTabs adds any tab.
            doGetGrades();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setupTabs gives a tab its custom view only after addTab, so a tab selected while
                // it is being added has no view yet and is skipped here.
                if (tab.getCustomView() != null) {
                    View connectedView = tab.getCustomView();
                    TextView textview = (TextView) connectedView.findViewById(R.id.txt_tab);
                    if (textview != null) {
                        // A selected label turns purple and is styled with r; an unselected label
                        // returns to gray with style t.
                        textview.setTextColor(getResources().getColor(R.color.purple_activities));
                        tabTextStyler.r(textview);

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getCustomView() != null) {
                    View connectedView = tab.getCustomView();
                    TextView textview = (TextView) connectedView.findViewById(R.id.txt_tab);
                    if (textview != null) {
                        textview.setTextColor(getResources().getColor(R.color.info_gray));
                        tabTextStyler.t(textview);
                    }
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
     * Builds a new adapter from gradeTabs on each call, so a retry replaces the earlier pages; the
     * mediator's tabs are removed, and one custom tab per CourseGrade is added in list order so
     * that tab i matches page i.
     */
    public void setupTabs() {
        FragmentManager manager = getSupportFragmentManager();
        TabPagerAdapter tabsAdapter = new TabPagerAdapter(manager, tabLayout, true, getLifecycle(), 2);
        ArrayList<CourseGrade> tabs = gradeTabs;
        switch (tabsAdapter.tabType) {
            case 1:
                // The cast through a raw ArrayList assigns the same gradeTabs list object to
                // items; no element is converted or checked here.
                tabsAdapter.items = (ArrayList<DateItem>) (ArrayList) tabs;
                break;
            default:
                tabsAdapter.items = (ArrayList<DateItem>) (ArrayList) tabs;
                break;
        }

        viewPager.setAdapter(tabsAdapter);

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {

            }
        });
        tabLayoutMediator.attach();
        tabLayout.removeAllTabs();

        for (int i = 0; i < gradeTabs.size(); i++) {
            // Inside the loop the size is at least 1, so the limit is never 0, which ViewPager2
            // rejects; a limit equal to the tab count keeps every created page in range, for
            // example 4 for four tabs.
            viewPager.setOffscreenPageLimit(gradeTabs.size());

            View v = getLayoutInflater().inflate(R.layout.main_tab_text, null);
            TextView text = v.findViewById(R.id.txt_tab);

            text.setText(gradeTabs.get(i).title);
            tabTextStyler.t(text);

            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(v);

            // For a tab marked selected, the pager moves at once and the tab is selected again
            // after 400 ms; if several tabs are marked, each posts its own selection and the last
            // one posted runs last.
            if(gradeTabs.get(i).selected){

                final int selectedIndex=i;
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(selectedIndex).select();
                    }
                } , 400);

                viewPager.setCurrentItem(i);
            }


            // The mode is recomputed on every pass, so the final count decides it: three tabs stay
            // fixed and a fourth switches to scrollable; an empty gradeTabs leaves the mode
            // unchanged.
            if (tabLayout.getTabCount() <= 3) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                // otherwise can use it as scrollable
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Builds the request body and queues the request; results arrive later in the listeners, so
     * callers only see a JSONException raised while building the body.
     */
    public void doGetGrades() throws JSONException {

        String app_server_url =getResources().getString(R.string.main_api);
        String query= RequestQuery.buildQuery(getApplicationContext());
        // The target URL is the main_api string resource followed by the query from RequestQuery.
        app_server_url +=query;
        //   building request parameter
        JSONObject requestObj=new JSONObject();

        String version="0";
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            version = pInfo.versionName;
            // The version sent is the version code as text, for example "42" for code 42; the
            // versionName read just before is overwritten, and "0" remains if the package lookup
            // fails.
            version=pInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) { }

        requestObj.put("version", version.toString().trim());
        // The explicit id is used only when it is non-null and the flag is set; otherwise the
        // session's student id is sent.
        if (studentId!=null && hasStudentId) {
            requestObj.put("student", studentId);
        }else{
            requestObj.put("student", session.getStudentId());
        }

        //  building request
        JSONObject jsonRequest = JsonHelper.wrap("param", requestObj);
        // The request name is the get_parent_student_grades string resource, added next to the
        // param wrapper.
        jsonRequest.put("name", getResources().getString(R.string.get_parent_student_grades));
        final String requestBody = jsonRequest.toString();

        // Each call creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        Request jsonObjectRequest = new StringRequest(Request.Method.POST, app_server_url, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String response = (String) o;

                // Every response first hides the progress bar and flipper, shows try-again and
                // empties the lists, so a retry never adds to an earlier result.
                progressBar.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                viewFlipper.setVisibility(View.GONE);
                courseGradeList.clear();
                gradeTabs.clear();
                tabGradeList.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray;

                    boolean error = object.getBoolean("error");

                    // A server error shows message.error_message on flipper child 2 and leaves
                    // gradeTabs empty.
                    if (error) {
                        String message;
                        JSONObject errorObject = object.getJSONObject("message");
                        message = errorObject.getString("error_message");
                        viewFlipper.setDisplayedChild(2);
                        viewFlipper.setVisibility(View.VISIBLE);
                        errorMessage.setText(message);

                        return;
                    }

                    // A response with error false and no message key ends here, with nothing
                    // shown.
                    if (object.has("message")==false){
                        return;
                    }

                    jsonArray = object.getJSONArray("message");

                    for (int i = 0; i < jsonArray.length(); i++) {


                        ArrayList<GradeItem2> tabCourseList = new ArrayList<>();
                        // Each element must contain tab, grade and courses objects; any missing
                        // key throws, and the catch below abandons the rest of the response.
                        JSONObject tabObject = jsonArray.getJSONObject(i).getJSONObject("tab");
                        JSONObject finalGradeObject = jsonArray.getJSONObject(i).getJSONObject("grade");

                        String tabPosition = tabObject.getString("position").toString();
                        String title = tabObject.getString("title").toString();
                        String type = tabObject.getString("type").toString();
                        Boolean selected = tabObject.getBoolean("selected");
                        String mainCardSelected = "0";
                        Boolean mainCardSelected2 = tabObject.getBoolean("main_card_selected");
                        // The main_card_selected boolean is passed on as the string "1" or "0".
                        if(mainCardSelected2){mainCardSelected="1";}
                        String mainCardText = tabObject.getString("main_card_text").toString();

                        String finalGradeText = finalGradeObject.getString("text");
                        String finalGradeTextOver = finalGradeObject.getString("text_over_20");
                        String finalGradeFooterText = finalGradeObject.getString("footer_text");
                        String finalGradeColor = finalGradeObject.getString("color");

//  courses
                        JSONArray jsonArrayTabCourse = jsonArray.getJSONObject(i).getJSONArray("courses");
                        for (int j = 0; j < jsonArrayTabCourse.length(); j++) {

                            ArrayList<GradeItem> courseList = new ArrayList<>();
                            JSONObject courseObject = jsonArrayTabCourse.getJSONObject(j);

                            String courseTitle = courseObject.getString("title");

                            String courseGradeText = courseObject.getJSONObject("grade").getString("text");
                            String courseGradeSuccess = courseObject.getJSONObject("grade").getString("success_grade");
                            String courseGradeFooterText = courseObject.getJSONObject("grade").getString("footer_text");

                            JSONArray courseObjectArray = jsonArrayTabCourse.getJSONObject(j).getJSONArray("grade_parts");

                            for (int k = 0; k < courseObjectArray.length(); k++) {

                                JSONObject partObject = courseObjectArray.getJSONObject(k);

                                String subpartTitle = partObject.getString("title");

                                String subpartTextGradeText = partObject.getJSONObject("grade").getString("text");

                                String subpartResultText = null;
                                String subpartResultColor = "0";
                                // Parts without a result keep null text and the color "0".
                                if (partObject.has("result")) {
                                    subpartResultText = partObject.getJSONObject("result").getString("text");
                                    subpartResultColor = partObject.getJSONObject("result").getString("color");
                                }

                                GradeItem gradeItem = new GradeItem("", subpartTitle, subpartTextGradeText, subpartResultText, subpartResultColor);
                                courseList.add(gradeItem);

                            }

                            // Each course object carries its own list of grade parts built in the
                            // loop above.
                            GradeItem2 gradeItem = new GradeItem2(null, courseTitle, courseGradeSuccess, courseGradeText, courseGradeFooterText, courseList);
                            tabCourseList.add(gradeItem);

                        }

                        CourseGrade mainGradeTab = new CourseGrade(tabPosition, title, type, selected, tabCourseList,mainCardText,finalGradeText,finalGradeTextOver,finalGradeColor,finalGradeFooterText,mainCardSelected);
                        gradeTabs.add(mainGradeTab);
                    }

                    // setupTabs runs only after every tab has been parsed.
                    setupTabs();

                } catch (Exception e) {
                    // A parse failure returns silently: gradeTabs may keep the tabs parsed so far,
                    // setupTabs is not called and the flipper stays hidden.
                    return;
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures show flipper child 1 and offer try-again.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                progressBar.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                try {
                    // The JSON text built before sending is sent as UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // The map starts with Content-Type set to application/json; the session, a builder
                // holding "Bearer " and the map are passed with the key Authorization to
                // ContentHelper.appendTrimmedText, and the map is returned after that call.
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(session, builder, headers, "Authorization");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The framework calls attachBaseContext before onCreate, so this reads the language field
        // before onCreate assigns it.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen with no enter animation and a fade-out exit.
        if(v.getId()== R.id.back_btn){finish(); overridePendingTransition(0, android.R.anim.fade_out); }
    }
}
