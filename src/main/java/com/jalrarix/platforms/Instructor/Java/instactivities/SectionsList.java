/*
 * Shows, for the signed-in user, a list of course sections, classroom conversations or
 * course-library items, and manages one live conference session from the same screen. loadSections
 * posts a JSON request to the main API, and onSectionsResponse turns the reply into SectionItem
 * rows for the SectionAdapter. A ViewFlipper shows the error states, and both failure callbacks
 * stop the spinner and pull-to-refresh indicator. Taps on the session controls go through
 * toggleConference and onConferenceConfirmed, which open the meeting screen or end the session.
 * videoUrl and sessionText are the shared session state: the meeting screen's result sets
 * videoUrl, a successful end request clears both, and updateSessionButtons redraws the buttons
 * from them. onCreate must run first because it builds the session manager, views and adapter that
 * every other method uses.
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
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.SingleEntryMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubaVideoCallMeetings;
import com.jalrarix.platforms.school.SimpleHelper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;


import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.RetryPolicyFactory;
import app.adapters.LogUtils;

import app.auth.ContentHelper;
import app.auth.JsonHelper;

import app.request.RequestQuery;

import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import app.assignments.PagingScrollListener;
import app.assignments.SectionAdapter;

import app.model.SectionItem;

import app.assignment.SectionsRefreshClickListener;

/**
 * As a View.OnClickListener it handles only the back button, which is registered in onCreate; the
 * other controls get their own listeners.
 */
public class SectionsList extends AppCompatActivity implements SectionAdapter.Listener, View.OnClickListener {
    public TextView activityNameText;
    public SectionAdapter adapter;
    public ImageView backButton;
    public Boolean canCreateFreeSession;
    public TextView cancelButton;
    public TextView errorMessage;
    /**
     * When true, every row's unseen count is forced to "0" whatever the server sends.
     */
    public boolean isAssignment;
    /**
     * Boxed flags that are unboxed with booleanValue throughout, so the constructor sets them to
     * FALSE to keep them non-null.
     */
    public Boolean isClassroom;
    public Boolean isCourseLibrary;
    public TextView joinButton;
    /**
     * Time from SystemClock.elapsedRealtime of the last accepted info-icon tap, used for a 1000 ms
     * debounce.
     */
    public long lastClickTime;
    public Intent launchIntent;
    public String language;
    public MessageHelper messageDisplayer;
    public NotificationManager notificationManager;
    public RelativeLayout rootLayout;
    public LinearLayout sessionFrame;
    public RelativeLayout sessionLayout;
    public UserSession sessionManager;
    public String sessionText;
    /**
     * Rebuilt on every reply and then copied into the adapter's own item list; the adapter does
     * not read this list directly.
     */
    public ArrayList<SectionItem> sections;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText;
    public TextStyler titleHelper;
    public ImageView infoIcon;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ViewFlipper viewFlipper;
    public TextView tryAgainButton;
    /**
     * Created only when the user confirms ending a session, and cancelled by onEndSessionResponse
     * and onEndSessionError.
     */
    public ProgressDialog progressDialog;
    /**
     * A blank value means no live session, while a non-blank value is the join value returned by
     * the meeting screen.
     */
    public String videoUrl;

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Gives the strings and flags non-null defaults, because trim and booleanValue are called on
     * them before or without onCreate setting them.
     */
    public SectionsList() {
        Boolean initial = Boolean.FALSE;
        this.isCourseLibrary = initial;
        this.isClassroom = initial;
        this.lastClickTime = 0L;
        this.videoUrl = "";
        this.language = "";
        this.isAssignment = false;
        this.sessionText = "";
    }

    /**
     * Posts the end-live-session request, whose body names the end_live_session resource. A reply
     * goes to onEndSessionResponse and a transport failure goes to onEndSessionError; a new Volley
     * queue is made for each call.
     */
    public void endLiveSession() throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject requestBody = JsonHelper.wrap("param", new JSONObject());
        requestBody.put("name", getResources().getString(R.string.end_live_session));
        // Captured as a final string so the anonymous request can encode it later in getBody.
        final String body = requestBody.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                SectionsList.this.onEndSessionResponse((String) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                SectionsList.this.onEndSessionError(volleyError);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    if (body == null) {
                        return null;
                    }
                    // UTF-8 is always supported on Java, so the catch below does not occur in
                    // practice.
                    return body.getBytes("utf-8");
                } catch (UnsupportedEncodingException ignored) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // The header map starts with the Content-Type entry, and ContentHelper is then
                // given the session manager, a "Bearer " builder and the "Authorization" key.
                HashMap<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                StringBuilder bearer = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(SectionsList.this.sessionManager, bearer, headers, "Authorization");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * A success, a server error and a network error close the progress dialog. Only a successful
     * reply clears videoUrl and sessionText and resets the buttons. Notification 989 is cancelled
     * on success, on an unparsable reply and on a network error, but not when the server reports an
     * error.
     */
    public void onEndSessionResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (Boolean.valueOf(json.getBoolean("error")).booleanValue()) {
                this.progressDialog.cancel();
                this.messageDisplayer.showMessage(json.getJSONObject("message").getString("error_message"), Boolean.FALSE, this.rootLayout);
            } else {
                this.progressDialog.cancel();
                this.messageDisplayer.showMessage(getResources().getString(R.string.conference_canceled_success), Boolean.FALSE, this.rootLayout);
                this.videoUrl = "";
                this.sessionText = "";
                updateSessionButtons();
                this.notificationManager.cancel(989);
            }
        } catch (Exception ignored) {
            this.notificationManager.cancel(989);
        }
    }

    /**
     * Handles transport failures only. Unlike the reply path, it passes TRUE as the second
     * argument to showMessage.
     */
    public void onEndSessionError(VolleyError volleyError) {
        this.notificationManager.cancel(989);
        this.progressDialog.cancel();
        this.messageDisplayer.showMessage(getResources().getString(R.string.something_wrong), Boolean.TRUE, this.rootLayout);
    }

    /**
     * Chooses between a confirm dialog and opening the meeting directly. For example, with
     * videoUrl "" and endSession FALSE it asks to start a session; with a non-blank videoUrl and
     * FALSE it opens the meeting screen at once with join_session; with endSession TRUE it always
     * asks to end, whatever the URL.
     */
    public void toggleConference(final Boolean endSession) {
        // The condition holds when the trimmed URL is empty or when an end was requested.
        if (this.videoUrl.trim().equalsIgnoreCase("") || this.videoUrl.trim().isEmpty() || this.videoUrl.trim().equalsIgnoreCase(" ") || endSession.booleanValue()) {
            String message = endSession.booleanValue() ? getResources().getString(R.string.confirm_session_conference_end) : getResources().getString(R.string.confirm_session_conference_start);
            getResources().getString(R.string.confirm_session_conference_start);
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    SectionsList.this.onConferenceConfirmed(endSession, dialogInterface, which);
                }
            }).setNegativeButton(getResources().getString(R.string.confirmation_no), (DialogInterface.OnClickListener) null).show();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), EdubaVideoCallMeetings.class);
        intent.putExtra("join_session", this.videoUrl);
        intent.putExtra("course_id", "0");
        intent.putExtra("is_open", true);
        intent.putExtra("txt_session", this.sessionText);
        // Request code 1020 is the one onActivityResult checks to pick up the started session's
        // URL.
        startActivityForResult(intent, 1020);
    }

    /**
     * Runs when the user taps "yes". An end request shows a spinner dialog and posts the end call,
     * while any other request opens the meeting screen.
     */
    public void onConferenceConfirmed(Boolean endSession, DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(getApplicationContext(), EdubaVideoCallMeetings.class);
        if (endSession.booleanValue()) {
            this.progressDialog = new ProgressDialog(this);
            // Style 0 is the spinner style, since the end call's progress is unknown.
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setTitle(getResources().getString(R.string.conference_load));
            this.progressDialog.setMessage(getResources().getString(R.string.conference_load_cancel));
            this.progressDialog.show();
            try {
                endLiveSession();
                return;
            } catch (JSONException ignored) {
                return;
            }
        }
        // With a known URL the user joins the existing session, passing sessionText along;
        // otherwise the start_session extra asks the meeting screen to create a new session.
        String trimmedUrl = this.videoUrl.trim();
        if (!trimmedUrl.equalsIgnoreCase("") && !this.videoUrl.trim().isEmpty() && !this.videoUrl.trim().equalsIgnoreCase(" ")) {
            intent.putExtra("join_session", this.videoUrl);
            intent.putExtra("course_id", "0");
            intent.putExtra("is_open", true);
            intent.putExtra("txt_session", this.sessionText);
        } else {
            intent.putExtra("start_session", "start_session");
            intent.putExtra("course_id", "0");
            intent.putExtra("is_open", true);
        }
        startActivityForResult(intent, 1020);
    }

    /**
     * Picks the request name and context from the mode flags. With neither flag set, the name is
     * get_instructor_own_courses with context course_conversations. In classroom mode only, the
     * name becomes get_parent_student_course_conversations with course_conversations. In
     * course-library mode the same name is used with course_library. Only page "1" is ever
     * requested.
     */
    public void loadSections() throws JSONException {
        // The list is emptied here and again in the reply handler. The adapter keeps showing its
        // old rows until a successful reply copies new ones in.
        this.sections.clear();
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject filter = new JSONObject();
        filter.put("page", "1");
        JSONObject params = JsonHelper.wrap("filter", filter);
        params.put("student", this.sessionManager.getUserId());
        JSONObject requestBody = new JSONObject();
        requestBody.put("param", params);
        requestBody.put("name", getResources().getString(R.string.get_instructor_own_courses));
        // params was already put into requestBody, and JSONObject stores it by reference, so this
        // later put and the overrides below still show up in the sent body.
        params.put("context", getResources().getString(R.string.course_conversations));
        // Not reached in library mode. The library branch below sets the same name with its own
        // context, and it runs last so it takes precedence.
        if (this.isClassroom.booleanValue() && !this.isCourseLibrary.booleanValue()) {
            requestBody.put("name", getResources().getString(R.string.get_parent_student_course_conversations));
            params.put("context", getResources().getString(R.string.course_conversations));
        }
        if (this.isCourseLibrary.booleanValue()) {
            requestBody.put("name", getResources().getString(R.string.get_parent_student_course_conversations));
            params.put("context", getResources().getString(R.string.course_library));
        }
        // Prints the full request body to standard output.
        System.out.println("OBJECT " + requestBody);
        final String body = requestBody.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                SectionsList.this.onSectionsResponse((String) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                SectionsList.this.onSectionsError(volleyError);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    if (body == null) {
                        return null;
                    }
                    return body.getBytes("utf-8");
                } catch (UnsupportedEncodingException ignored) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                StringBuilder bearer = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(SectionsList.this.sessionManager, bearer, headers, "Authorization");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Resets the loading UI first: it hides the flipper, stops the refresh spinner, hides the
     * progress bar and shows try-again. Then one of three outcomes follows: a server error shows
     * flipper child 2 with its message; a "message" array is turned into rows; a parse failure
     * shows child 1. A reply with error false and no "message" key changes neither the list nor
     * the flipper.
     */
    public void onSectionsResponse(String response) {
        LogUtils.log("responseSection ", response, System.out);
        this.sections.clear();
        this.viewFlipper.setVisibility(8);
        this.swipeRefresh.setRefreshing(false);
        this.progressBar.setVisibility(8);
        this.tryAgainButton.setVisibility(0);
        try {
            JSONObject json = new JSONObject(response);
            // A missing "error" key throws, so the reply falls to the catch branch and child 1 is
            // shown.
            if (Boolean.valueOf(json.getBoolean("error")).booleanValue()) {
                String errorText = json.getJSONObject("message").getString("error_message");
                this.viewFlipper.setDisplayedChild(2);
                this.viewFlipper.setVisibility(0);
                this.errorMessage.setText(errorText);
                this.swipeRefresh.setRefreshing(false);
            } else if (json.has("message")) {
                JSONArray items = json.getJSONArray("message");
                // Library mode always puts a fixed "generalfiles101" general-files row first, so
                // the library list shows at least one row after any successful reply.
                if (this.isCourseLibrary.booleanValue()) {
                    SectionItem generalFiles = new SectionItem("generalfiles101", getResources().getString(R.string.general_file_classroom), "", "", Boolean.FALSE, getResources().getString(R.string.main_eduba_groups_classrioom_generalfiles));
                    generalFiles.imageUrl = getResources().getString(R.string.main_eduba_groups_classrioom_generalfiles);
                    this.sections.add(generalFiles);
                }
                // Rows are read only when the array has items. The adapter is refreshed either
                // way, so an empty array clears what it showed.
                if (items.length() > 0) {
                    // A row without "id" or "title" throws. The whole reply then goes to the catch
                    // branch, and the rows built so far never reach the adapter.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String id = item.getString("id").trim();
                        String title = item.getString("title").trim();
                        // Section title and id come from the nested "section" object and default
                        // to "" when it is absent.
                        String sectionTitle = item.has("section") ? item.getJSONObject("section").getString("title") : "";
                        String sectionId = item.has("section") ? item.getJSONObject("section").getString("id") : "";
                        // In classroom mode a top-level "section_id" overrides the nested section
                        // id.
                        if (this.isClassroom.booleanValue() && item.has("section_id")) {
                            sectionId = item.getString("section_id");
                        }
                        Boolean sendAllowed = Boolean.FALSE;
                        if (item.has("student_send_allowed")) {
                            sendAllowed = Boolean.valueOf(item.getBoolean("student_send_allowed"));
                        }
                        // Stays null when the item has no "image" field.
                        String image = item.has("image") ? item.getString("image") : null;
                        System.out.println("ImageStu " + image);
                        SectionItem sectionItem = new SectionItem(id, title, sectionTitle, sectionId, sendAllowed, image);
                        // The two overrides exclude each other. Library rows take the trimmed
                        // "item_image", and classroom rows outside the library take "image".
                        if (item.has("item_image") && this.isCourseLibrary.booleanValue()) {
                            sectionItem.imageUrl = item.getString("item_image").trim();
                        }
                        if (item.has("image") && !this.isCourseLibrary.booleanValue() && this.isClassroom.booleanValue()) {
                            sectionItem.imageUrl = item.getString("image");
                        }
                        if (this.isAssignment) {
                            sectionItem.unseenCount = "0";
                        } else if (item.has("unseen_count")) {
                            sectionItem.unseenCount = item.getString("unseen_count");
                        } else {
                            sectionItem.unseenCount = "0";
                        }
                        this.sections.add(sectionItem);
                    }
                }
                // The adapter's items are cleared and refilled from sections, then the
                // RecyclerView is told to redraw everything.
                SectionAdapter sectionAdapter = this.adapter;
                ArrayList<SectionItem> loadedSections = this.sections;
                sectionAdapter.items.clear();
                sectionAdapter.items.addAll(loadedSections);
                sectionAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
            this.swipeRefresh.setRefreshing(false);
            this.progressBar.setVisibility(8);
            this.tryAgainButton.setVisibility(8);
            this.viewFlipper.setVisibility(0);
            this.viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Transport failure shows flipper child 1 with try-again visible so the user can retry.
     */
    public void onSectionsError(VolleyError volleyError) {
        this.swipeRefresh.setRefreshing(false);
        this.viewFlipper.setVisibility(0);
        this.progressBar.setVisibility(8);
        this.tryAgainButton.setVisibility(0);
        this.viewFlipper.setDisplayedChild(1);
    }

    /**
     * Sets the session controls from login state, instructor token, library mode and videoUrl.
     * Logged out, the layout is hidden. An instructor in library mode with no URL sees only the
     * join button, labelled "make session"; with a URL they see join and cancel. Any other user
     * has cancel hidden: with no URL join shows labelled "join", and with a URL both buttons are
     * hidden. In that case the layout follows isCourseLibrary.
     */
    public void updateSessionButtons() {
        if (this.isCourseLibrary.booleanValue()) {
            this.sessionLayout.setVisibility(0);
        } else {
            this.sessionLayout.setVisibility(8);
        }
        if (!this.sessionManager.isLoggedIn()) {
            this.sessionLayout.setVisibility(8);
        } else if (this.sessionManager.contains("token_instructor") && this.isCourseLibrary.booleanValue()) {
            this.sessionLayout.setVisibility(0);
            // Comparing the trimmed value to "" makes a whitespace-only URL count as no session.
            if (this.videoUrl.trim().equalsIgnoreCase("") || this.videoUrl.isEmpty()) {
                this.joinButton.setVisibility(0);
                this.cancelButton.setVisibility(8);
                this.joinButton.setText(getResources().getString(R.string.conference_make_session_txt));
                return;
            }
            this.joinButton.setVisibility(0);
            this.cancelButton.setVisibility(0);
            this.joinButton.setText(getResources().getString(R.string.conference_make_session_join));
        } else {
            this.cancelButton.setVisibility(8);
            if (this.videoUrl.trim().equalsIgnoreCase("") || this.videoUrl.isEmpty()) {
                this.joinButton.setVisibility(0);
                this.joinButton.setText(getResources().getString(R.string.conference_make_session_join));
                return;
            }
            this.joinButton.setVisibility(8);
            this.cancelButton.setVisibility(8);
        }
    }

    /**
     * Android calls this before onCreate stores the persisted language, so the value trimmed here
     * is the constructor's empty string.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(context, this.language.trim()));
    }

    /**
     * Only a result for request 1020 that carries data, and whose is_start_live extra is true,
     * replaces videoUrl with the returned video_url and redraws the buttons.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1020 && intent != null) {
            Boolean startedLive = Boolean.valueOf(intent.getBooleanExtra("is_start_live", false));
            String stringExtra = intent.getStringExtra("video_url");
            if (startedLive.booleanValue()) {
                this.videoUrl = stringExtra;
                updateSessionButtons();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view routed here is ignored. An enter animation of 0 means the incoming screen
        // gets no animation.
        if (view.getId() == R.id.back_btn) {
            // android.R.anim.fade_out
            overridePendingTransition(0, 17432577);
            finish();
        }
    }

    /**
     * Order matters here. The session manager is created first because the permission check reads
     * it. The intent extras set the mode flags before loadSections runs last, so the first request
     * already uses the right name and context.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sections_list);
        this.sessionManager = new UserSession(getApplicationContext());
        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        this.sections = new ArrayList<>();
        this.viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        this.tryAgainButton = (TextView) findViewById(R.id.tryagain);
        this.language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        Boolean noPermission = Boolean.FALSE;
        this.canCreateFreeSession = noPermission;
        // Without the stored permission, or if its JSON fails to parse, canCreateFreeSession stays
        // FALSE and the session frame is hidden.
        if (this.sessionManager.contains("permission_conference_object")) {
            String permissionConference = this.sessionManager.getPermissionConference();
            try {
                this.canCreateFreeSession = Boolean.valueOf(new JSONObject(permissionConference).getBoolean("can_create_free_session"));
            } catch (JSONException ignored) {
            }
        }
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        this.activityNameText = (TextView) findViewById(R.id.activity_name);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.titleHelper = new TextStyler(getApplicationContext(), this);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_connection);
        this.errorMessage = (TextView) findViewById(R.id.msg_error);
        this.notificationManager = (NotificationManager) getSystemService("notification");
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.sessionFrame = (LinearLayout) findViewById(R.id.linear_frame_session);
        if (!this.canCreateFreeSession.booleanValue()) {
            this.sessionFrame.setVisibility(8);
        }
        // Tapping the frame starts or joins a conference only when no instructor token is stored.
        this.sessionFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SectionsList.this.sessionManager.contains("token_instructor")) {
                    SectionsList.this.toggleConference(Boolean.FALSE);
                }
            }
        });
        this.titleText.setText(getResources().getString(R.string.open_session_conf));
        this.activityNameText.setText(getResources().getString(R.string.select_section_instructor));
        this.infoIcon = (ImageView) findViewById(R.id.info_icon);
        this.sessionLayout = (RelativeLayout) findViewById(R.id.session_layout);
        this.messageDisplayer = new MessageHelper(getApplicationContext(), this);
        Intent intent = getIntent();
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);
        TextView joinView = (TextView) findViewById(R.id.btn_join);
        this.joinButton = joinView;
        joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SectionsList.this.onJoinClicked(view);
            }
        });
        // Cancel always goes through the end-session confirm dialog.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SectionsList.this.getApplicationContext(), "cann", Toast.LENGTH_LONG).show();
                SectionsList.this.toggleConference(Boolean.TRUE);
            }
        });
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_relative);
        intent.hasExtra("is_student");
        this.launchIntent = getIntent();
        this.launchIntent.hasExtra(getResources().getString(R.string.CARD_instclassroom));
        // The classroom extra sets classroom mode. The library extra sets both flags, changes the
        // title and shows the info icon.
        if (this.launchIntent.hasExtra(getResources().getString(R.string.CARD_classroom))) {
            this.isClassroom = Boolean.TRUE;
        }
        if (this.launchIntent.hasExtra(getResources().getString(R.string.get_course_library_items))) {
            this.isClassroom = Boolean.TRUE;
            this.activityNameText.setText(getResources().getString(R.string.class_room_file_title));
            this.infoIcon.setVisibility(0);
            this.isCourseLibrary = Boolean.TRUE;
        }
        if (this.launchIntent.hasExtra("assignment")) {
            this.isAssignment = true;
        }
        this.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 1000 ms after the last accepted one are dropped, so a double tap
                // opens only one help screen.
                if (SystemClock.elapsedRealtime() - SectionsList.this.lastClickTime < 1000) {
                    return;
                }
                SectionsList.this.lastClickTime = SystemClock.elapsedRealtime();
                Intent helpIntent = new Intent(SectionsList.this.getApplicationContext(), SimpleHelper.class);
                helpIntent.putExtra(SectionsList.this.getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), SectionsList.this.getResources().getString(R.string.FLAG_COURSE_LIBRARY));
                SectionsList.this.startActivity(helpIntent);
            }
        });
        this.titleHelper.r(this.activityNameText);
        this.backButton.setOnClickListener(this);
        // Pull-to-refresh is disabled, so the setRefreshing(false) calls elsewhere only make sure
        // no spinner shows.
        this.swipeRefresh.setEnabled(false);
        // Shows the progress bar and hides try-again before reloading. If building the request
        // throws a JSONException, it restores the button.
        this.tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SectionsList.this.progressBar.setVisibility(0);
                SectionsList.this.tryAgainButton.setVisibility(8);
                try {
                    SectionsList.this.loadSections();
                } catch (JSONException ignored) {
                    SectionsList.this.progressBar.setVisibility(8);
                    SectionsList.this.progressBar.setVisibility(8);
                    SectionsList.this.tryAgainButton.setVisibility(0);
                }
            }
        });
        // The list, the adapter (with this activity as its listener), the layout manager and the
        // paging scroll listener are set up before the first load. Any exception here is
        // swallowed, so the screen can stay empty without showing an error state.
        try {
            this.recyclerView = (RecyclerView) findViewById(R.id.rv);
            this.sections = new ArrayList<>();
            this.adapter = new SectionAdapter(this, getApplicationContext(), this);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.layoutManager = new LinearLayoutManager(getApplicationContext());
            this.recyclerView.setLayoutManager(this.adapter.layoutManager);
            this.recyclerView.setNestedScrollingEnabled(false);
            this.recyclerView.addOnScrollListener(new PagingScrollListener(this.adapter));
            this.tryAgainButton.setOnClickListener(new SectionsRefreshClickListener(this));
            loadSections();
        } catch (Exception ignored) {
        }
    }

    public void onJoinClicked(View view) {
        toggleConference(Boolean.FALSE);
    }

    /**
     * A sticky subscriber on the main thread, so the latest posted string is delivered again on
     * each register in onStart. The value "0" switches to library mode and reloads, which sends
     * get_parent_student_course_conversations with course_library whatever isClassroom is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) throws JSONException {
        if (event.equalsIgnoreCase("0")) {
            this.isCourseLibrary = Boolean.TRUE;
            loadSections();
        }
    }

    @Override
    public void onResume() {
        // Refreshes the stored session before the base class resumes.
        this.sessionManager.refresh();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so register and unregister must
        // stay paired in these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
