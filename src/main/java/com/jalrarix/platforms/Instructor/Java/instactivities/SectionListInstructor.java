/*
 * Shows the instructor's own courses as a list fetched by a POST request, and manages an open
 * conference session beside it. onCreate wires the views, reads the conference permission, sets up
 * SectionsAdapter with a paging scroll listener and calls loadCourses; the reply fills the
 * sections list, copies it into adapter.items and may set shareLink and sessionUrl.
 * updateSessionButtons turns sessionUrl, isCourseLibrary, the login state and the token_instructor
 * key into which session buttons show, and it runs after each change to sessionUrl. The join and
 * cancel buttons go through showSessionDialog, which either starts the meeting activity with
 * request code 1020, read back in onActivityResult, or calls endLiveSession to close the session
 * on the server.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.SingleEntryMap;

import app.adapters.RetryPolicyFactory;
import app.adapters.LogUtils;
import app.assignment.SectionRefreshClickListener;
import app.assignments.PagingScrollListener2;
import app.assignments.SectionsAdapter;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.model.SectionItem;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubaVideoCallMeetings;
import com.jalrarix.platforms.school.SimpleHelper;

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
 * Acts as the adapter's SectionCallback and as the click listener for the back button only; every
 * other button gets its own listener in onCreate.
 */
public class SectionListInstructor extends AppCompatActivity implements SectionsAdapter.SectionCallback, View.OnClickListener {

    public ArrayList<SectionItem> sections;
    public UserSession sessionManager;
    public RecyclerView recyclerView;
    public SectionsAdapter adapter;
    public ProgressBar progressBar;
    public ViewFlipper viewFlipper;
    public TextView tryAgainButton;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText;
    public ImageView backButton;
    public TextView errorText;
    public TextStyler toolbarTitleHelper;
    public Intent intent;
    public MessageHelper messageHelper;
    public RelativeLayout rootLayout;
    public ProgressDialog progressDialog;
    public NotificationManager notificationManager;
    /**
     * "0" means no invite link: showSessionDialog adds link_to_share to the intent only when the
     * value differs from "0". Both the course reply and onActivityResult can overwrite it.
     */
    public String shareLink = "0";
    /**
     * Set once in onCreate when the launching intent carries the course-library extra. It changes
     * the title, shows the info icon, allows the session bar, adds the general-files item and lets
     * item_image override item images.
     */
    public Boolean isCourseLibrary = false;
    public TextView cancelButton;
    public TextView joinButton;
    public RelativeLayout sessionLayout;
    /**
     * Empty, or blank after trimming, means no open session. Only the course reply,
     * onActivityResult and a successful endLiveSession change it.
     */
    public String sessionUrl = "";
    public String sessionText = "";
    /**
     * Stays false unless the stored conference permission JSON parses and holds
     * can_create_free_session set to true.
     */
    public Boolean canCreateFreeSession;
    public LinearLayout sessionFrame;
    /**
     * The elapsedRealtime of the last accepted tap on the info icon, used for the one-second
     * guard.
     */
    public long lastClickTime = 0;
    public ImageView infoIcon;
    public String language = "";

    static {
        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.back_btn:
                // Sets a fade-out exit transition for the close that finish then starts.
                overridePendingTransition(0, android.R.anim.fade_out);
                finish();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Routes the base context through LocaleHelper.applyStoredLanguage, with the trimmed
        // language field, before anything reads resources from it.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onBackPressed() {
        // Hands the press to the AndroidX back dispatcher, so any registered callbacks get it
        // before the default close.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sections_list);

        sessionManager = new UserSession(getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Read from LocaleHelper's stored value; attachBaseContext has already run by this point.
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        sections = new ArrayList<>();
        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        tryAgainButton = (TextView) findViewById(R.id.tryagain);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        titleText = (TextView) findViewById(R.id.activity_name);
        backButton = (ImageView) findViewById(R.id.back_btn);
        toolbarTitleHelper = new TextStyler(getApplicationContext(), this);
        progressBar = (ProgressBar) findViewById(R.id.progress_connection);
        // Label for the session bar, set here instead of in the layout.
        TextView titleSessionTxt = (TextView) findViewById(R.id.title_text);
        titleSessionTxt.setText(getResources().getString(R.string.open_session_conf));
        errorText = (TextView) findViewById(R.id.msg_error);
        titleText.setText(getResources().getString(R.string.select_section_instructor));
        infoIcon = (ImageView) findViewById(R.id.info_icon);
        intent = getIntent();
        messageHelper = new MessageHelper(getApplicationContext(), this);
        // Kept for endLiveSession, whose reply handlers cancel notification id 989.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        sessionFrame = (LinearLayout) findViewById(R.id.linear_frame_session);
        sessionLayout = (RelativeLayout) findViewById(R.id.session_layout);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        joinButton = (TextView) findViewById(R.id.btn_join);
        // Both session buttons go through showSessionDialog. Join passes false; cancel passes
        // true, which forces the confirmation dialog and the end-session path.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSessionDialog(false);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSessionDialog(true);
            }
        });

        rootLayout = (RelativeLayout) findViewById(R.id.root_relative);

        // Only the presence of the extra counts, not its value. The flag must be set before
        // updateSessionButtons and loadCourses run, because both read it.
        if (intent.hasExtra(getResources().getString(R.string.get_course_library_items))) {
            titleText.setText(getResources().getString(R.string.class_room_file_title));
            infoIcon.setVisibility(View.VISIBLE);
            isCourseLibrary = true;
        }

        canCreateFreeSession = false;
        // Any JSONException, from a bad string or a missing or non-boolean key, leaves the flag
        // false, and the whole session frame is then hidden.
        if (sessionManager.contains("permission_conference_object")) {
            String permissionStr = sessionManager.getPermissionJson();
            JSONObject permissionObject;
            try {
                permissionObject = new JSONObject(permissionStr);
                canCreateFreeSession = permissionObject.getBoolean("can_create_free_session");
            } catch (JSONException e) {
            }
        }

        if (!canCreateFreeSession) {
            sessionFrame.setVisibility(View.GONE);
        }

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // block the action if a short time means it is accidental
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                Intent intentHelp = new Intent(getApplicationContext(), SimpleHelper.class);
                intentHelp.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_COURSE_LIBRARY));
                startActivity(intentHelp);
            }
        });

        toolbarTitleHelper.r(titleText);
        backButton.setOnClickListener(this);
        // Pull-to-refresh is turned off, but every reply path still resets the layout's refreshing
        // state.
        swipeRefresh.setEnabled(false);

        // This first call runs with sessionUrl still empty, so before the server answers the bar
        // shows its make-session state where the rules allow it.
        updateSessionButtons();

        // Shows the spinner, hides the retry text and reloads; a JSONException while building the
        // request restores the retry state.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                tryAgainButton.setVisibility(View.GONE);
                try {
                    loadCourses();
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.VISIBLE);
                }
            }
        });

        try {

            recyclerView = (RecyclerView) findViewById(R.id.rv);

            sections = new ArrayList<>();

            // The adapter gets this activity both as a context and as its SectionCallback, and the
            // layout manager is assigned to it directly.
            adapter = new SectionsAdapter(this, getApplicationContext(), this);

            recyclerView.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

            adapter.layoutManager = layoutManager;

            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setNestedScrollingEnabled(false);

            // PagingScrollListener2 gets only the adapter; loadCourses itself always asks for page
            // 1.
            recyclerView.addOnScrollListener(new PagingScrollListener2(adapter));

            // Replaces the inline retry listener set above, so from here on taps on the retry text
            // go to SectionRefreshClickListener.
            tryAgainButton.setOnClickListener(new SectionRefreshClickListener(this));

            // Any exception while setting up the list or building the first request is swallowed,
            // and the views stay as the layout left them.
            loadCourses();

        } catch (Exception m) {

        }
    }

    /**
     * Shows a confirmation dialog when ending is true or sessionUrl is blank after trimming;
     * otherwise it joins the existing session at once with no prompt. Example: a join tap with
     * sessionUrl "  " trims to "", so the start confirmation appears and Yes sends start_session.
     * With a real URL, join goes straight to the meeting activity with join_session and, when
     * shareLink is not "0", link_to_share.
     */
    public void showSessionDialog(Boolean ending) {
        Context context;
        if (sessionUrl.trim().equalsIgnoreCase("") || sessionUrl.trim().isEmpty() || sessionUrl.trim().equalsIgnoreCase(" ") || ending) {
            context = SectionListInstructor.this;
            String strMessage;
            String SessionTitle = getResources().getString(R.string.confirm_session_conference_start);
            if (ending) {
                strMessage = getResources().getString(R.string.confirm_session_conference_end);
            } else {
                strMessage = getResources().getString(R.string.confirm_session_conference_start);
            }

            // The negative button has a null listener, so No only dismisses the dialog.
            new AlertDialog.Builder(context).setMessage(strMessage)
                    .setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intentVideo = new Intent(getApplicationContext(), EdubaVideoCallMeetings.class);
                            // sessionUrl is checked again when Yes is pressed, because a reply
                            // that arrives while the dialog is open can set it.
                            if (!ending) {
                                if (sessionUrl.trim().equalsIgnoreCase("") || sessionUrl.trim().isEmpty() || sessionUrl.trim().equalsIgnoreCase(" ")) {
                                    intentVideo.putExtra("start_session", "start_session");
                                    intentVideo.putExtra("course_id", "0");
                                    intentVideo.putExtra("is_open", true);
                                } else {
                                    intentVideo.putExtra("join_session", sessionUrl);
                                    intentVideo.putExtra("course_id", "0");
                                    intentVideo.putExtra("is_open", true);
                                    intentVideo.putExtra("txt_session", sessionText);
                                }
                                // Request code 1020 is the one onActivityResult checks to read
                                // back the session state.
                                startActivityForResult(intentVideo, 1020);
                            } else {
                                // Stored in the field because endLiveSession's reply handlers
                                // cancel it.
                                progressDialog = new ProgressDialog(SectionListInstructor.this);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setTitle(getResources().getString(R.string.conference_load));
                                progressDialog.setMessage(getResources().getString(R.string.conference_load_cancel));
                                progressDialog.show();
                                try {
                                    endLiveSession();
                                } catch (JSONException e) {

                                }
                            }
                        }
                    }).setNegativeButton(getResources().getString(R.string.confirmation_no), null).show();
        } else {
            Intent intentVideo = new Intent(getApplicationContext(), EdubaVideoCallMeetings.class);
            intentVideo.putExtra("join_session", sessionUrl);
            intentVideo.putExtra("course_id", "0");
            intentVideo.putExtra("is_open", true);
            intentVideo.putExtra("txt_session", sessionText);
            // shareLink "0" means no link, so the extra is left off.
            if (!shareLink.equalsIgnoreCase("0")) {
                intentVideo.putExtra("link_to_share", shareLink);
            }
            startActivityForResult(intentVideo, 1020);
        }
    }

    /**
     * Posts to the main_api URL plus the RequestQuery query string. The server action is named by
     * the get_instructor_own_courses resource, and a page 1 filter is nested under param and
     * filter through JsonHelper.wrap. Each call builds a new RequestQueue.
     */
    public void loadCourses() throws JSONException {
        // Cleared before the request and again when the reply arrives, so no earlier rows survive
        // a reload.
        sections.clear();
        JSONObject jsonObjectSort = new JSONObject();
        jsonObjectSort.put("page", "1");

        String URL = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject jsonBody = JsonHelper.wrap("param", JsonHelper.wrap("filter", jsonObjectSort));
        jsonBody.put("name", getResources().getString(R.string.get_instructor_own_courses));
        final String requestBody = jsonBody.toString();
        final RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.log("Responseget_instructor_own_courses ", response, System.out);
                JSONObject jsonObject;
                sections.clear();
                // Each reply first hides the flipper, stops refreshing, hides the spinner and
                // shows the retry text; the branches below then pick the flipper page.
                viewFlipper.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                try {
                    jsonObject = new JSONObject(response);
                    // When error is true, flipper child 2 shows message.error_message from the
                    // server.
                    if (Boolean.valueOf(jsonObject.getBoolean("error"))) {
                        String strErrorMessage = jsonObject.getJSONObject("message").getString("error_message");
                        viewFlipper.setDisplayedChild(2);
                        viewFlipper.setVisibility(View.VISIBLE);
                        errorText.setText(strErrorMessage);
                        swipeRefresh.setRefreshing(false);
                    } else {
                        JSONObject jsonResultObject;
                        // extra is optional. When present, its invite and session URLs are trimmed
                        // and stored, and sessionText is set to the open-session label even if
                        // neither URL came back.
                        if (jsonObject.has("extra")) {
                            jsonResultObject = jsonObject.getJSONObject("extra");

                            if (jsonResultObject.has("live_session_invite_url")) {
                                shareLink = jsonResultObject.getString("live_session_invite_url").trim();
                            }

                            if (jsonResultObject.has("live_session_url")) {
                                sessionUrl = jsonResultObject.getString("live_session_url").trim();
                            }

                            sessionText = getResources().getString(R.string.open_session_conf);
                        }

                        // Runs on every reply that is not an error, so the buttons follow whatever
                        // sessionUrl now holds.
                        updateSessionButtons();

                        if (jsonObject.has("message")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("message");
                            // In library mode, for a user without token_instructor, a fixed
                            // general-files entry is added first, so the list holds it even with
                            // no courses.
                            if (isCourseLibrary && !sessionManager.contains("token_instructor")) {
                                SectionItem sectionItem = new SectionItem("generalfiles101", getResources().getString(R.string.general_file_classroom), "", "", false, getResources().getString(R.string.main_eduba_groups_classrioom_generalfiles));
                                sectionItem.imageUrl = getResources().getString(R.string.main_eduba_groups_classrioom_generalfiles);
                                sections.add(sectionItem);
                            }

                            // The adapter is refreshed for every list the server returns, even
                            // one with no course.
                            if (jsonArray.length() > 0) {
                                String strGroupId;
                                String strTitle;
                                String strLogoGroup;
                                String strSectionName;
                                String strSectionId;
                                // Each course needs id and title, or getString throws and the
                                // catch below shows flipper child 1; section, student_send_allowed
                                // and image are optional. Example: {"id":" 7 ","title":"Math"}
                                // gives id "7", an empty section name and id, a false flag and a
                                // null image.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    strLogoGroup = null;
                                    strSectionName = "";
                                    strSectionId = "";
                                    jsonResultObject = jsonArray.getJSONObject(i);
                                    strGroupId = jsonResultObject.getString("id").trim();
                                    strTitle = jsonResultObject.getString("title").trim();
                                    if (jsonResultObject.has("section")) {
                                        strSectionName = jsonResultObject.getJSONObject("section").getString("title");
                                        strSectionId = jsonResultObject.getJSONObject("section").getString("id");
                                    }

                                    Boolean isPublished = false;
                                    if (jsonResultObject.has("student_send_allowed")) {
                                        isPublished = jsonResultObject.getBoolean("student_send_allowed");
                                    }

                                    if (jsonResultObject.has("image")) {
                                        strLogoGroup = jsonResultObject.getString("image");
                                    }

                                    SectionItem item = new SectionItem(strGroupId, strTitle, strSectionName, strSectionId, isPublished, strLogoGroup);
                                    // item_image replaces the item's image only in library mode.
                                    if (jsonResultObject.has("item_image") && isCourseLibrary) {
                                        item.imageUrl = jsonResultObject.getString("item_image").trim();
                                    }
                                    sections.add(item);
                                }
                            }

                            // The adapter keeps its own items list, so the sections are copied
                            // into it rather than shared. A reply without message leaves the
                            // adapter untouched.
                            adapter.items.clear();
                            adapter.items.addAll(sections);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (final Exception e) {
                    // A reply that fails to parse hides the retry text and shows flipper child 1.
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.GONE);
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                swipeRefresh.setRefreshing(false);
                // A network failure also shows child 1, but with the retry text visible.
                viewFlipper.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                try {
                    // The JSON body is sent as UTF-8 bytes; if that encoding fails, the body is
                    // null.
                    body = requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException exception) {

                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                // The headers start with a JSON content type; ContentHelper then adds
                // Authorization from the session, given a builder that already holds "Bearer ".
                HashMap<String, String> headerMap = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder stringBuilder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionManager, stringBuilder, headerMap, "Authorization");
                return headerMap;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The request gets the policy RetryPolicyFactory builds from 10000, 1 and 1.0f, then joins
        // this call's own queue.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Works out the session bar from login state, token_instructor, library mode and sessionUrl.
     * Example: logged in, with token_instructor, in library mode and sessionUrl "", only join
     * shows, labelled as make session; with a URL, join shows with the join label and cancel shows
     * too. Without token_instructor, an empty URL shows join with the join label, and a URL hides
     * both buttons. A user who is not logged in loses the whole bar through the early return.
     */
    public void updateSessionButtons() {
        // Visibility starts from library mode and may be overridden by the checks below.
        if (isCourseLibrary) {
            sessionLayout.setVisibility(View.VISIBLE);
        } else {
            sessionLayout.setVisibility(View.GONE);
        }

        if (!sessionManager.isLoggedIn()) {
            sessionLayout.setVisibility(View.GONE);
            return;
        }

        if (sessionManager.contains("token_instructor") && isCourseLibrary) {
            sessionLayout.setVisibility(View.VISIBLE);
            if (sessionUrl.trim().equalsIgnoreCase("") || sessionUrl.isEmpty()) {
                joinButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                joinButton.setText(getResources().getString(R.string.conference_make_session_txt));
            } else {
                joinButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                joinButton.setText(getResources().getString(R.string.conference_make_session_join));
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            if (sessionUrl.trim().equalsIgnoreCase("") || sessionUrl.isEmpty()) {
                joinButton.setVisibility(View.VISIBLE);
                joinButton.setText(getResources().getString(R.string.conference_make_session_join));
            } else {
                joinButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the end_live_session action with an empty param object, using the same URL, headers
     * and retry settings as loadCourses. Its only caller is showSessionDialog, after it has
     * created progressDialog, and the reply handlers cancel that field.
     */
    public void endLiveSession() throws JSONException {

        String URL = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject jsonBody = JsonHelper.wrap("param", new JSONObject());
        jsonBody.put("name", getResources().getString(R.string.end_live_session));
        final String requestBody = jsonBody.toString();
        final RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObjectResponse = new JSONObject(response);
                    // On a server error the session state is left unchanged and the server's
                    // message is shown.
                    if (Boolean.valueOf(jsonObjectResponse.getBoolean("error"))) {
                        notificationManager.cancel(989);
                        progressDialog.cancel();
                        String strMessage = jsonObjectResponse.getJSONObject("message").getString("error_message");
                        messageHelper.showMessage(strMessage, false, rootLayout);
                    } else {
                        // The spinner shown before this request is cancelled on success and on a
                        // server error.
                        progressDialog.cancel();
                        messageHelper.showMessage(getResources().getString(R.string.conference_canceled_success), false, rootLayout);
                        // Clearing both fields before updateSessionButtons returns the bar to its
                        // make-session state.
                        sessionUrl = "";
                        sessionText = "";
                        updateSessionButtons();
                        notificationManager.cancel(989);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed still cancels notification 989.
                    notificationManager.cancel(989);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure cancels the spinner and shows the generic error with the flag
                // set to true, leaving the session state unchanged.
                progressDialog.cancel();
                messageHelper.showMessage(getResources().getString(R.string.something_wrong), true, rootLayout);
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                try {
                    body = requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder stringBuilder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionManager, stringBuilder, headerMap, "Authorization");
                return headerMap;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for 1020 are read, and a null data intent leaves everything unchanged.
        if (requestCode == 1020) {
            if (data != null) {
                // is_start_live defaults to false, so sessionUrl changes only when the meeting
                // activity reports a live session; link_to_share is taken whenever it is present.
                Boolean isLiveSession = data.getBooleanExtra("is_start_live", false);
                String strUrlVideo = data.getStringExtra("video_url");
                if (data.hasExtra("link_to_share")) {
                    shareLink = data.getStringExtra("link_to_share");
                }
                if (isLiveSession) {
                    sessionUrl = strUrlVideo;
                    updateSessionButtons();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // UserSession.refresh runs before super.onResume each time the screen comes back to the
        // front.
        this.sessionManager.refresh();
        super.onResume();
    }
}
