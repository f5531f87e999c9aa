/*
 * Hosts a video-call meeting page inside a WebView and reads the launch extras to choose one of
 * three paths: start a session through a POST to the main API, join a link it was given, or
 * confirm cancelling a session opened from a notification. Before any page loads, it checks
 * camera, audio and storage permissions and switches the ViewFlipper to a permission page if one
 * is missing; once the user grants them, onRequestPermissionsResult runs the launch handling
 * again. After a meeting URL loads, a WebChromeClient grants the page's media requests only to the
 * meeting URL's own origin, and it routes file-chooser requests to a camera-or-file picker whose
 * result comes back through onActivityResult. Starting or joining sets isStartLive and videoUrl. A
 * successful start also posts an ongoing notification with id 989 whose actions go to
 * NotificationActionReceiver. Confirming exit returns isStartLive, video_url and any share link to
 * the caller.
 */
package com.jalrarix.platforms.school;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.attachment.callback.ConferenceWebViewClient;
import app.attachment.callback.EdubaVideoCallMeetingsCloseDialogListener;
import app.attachment.callback.EdubaVideoCallMeetingsLoadDialogListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;


import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.NotificationActionReceiver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.adapters.RetryPolicyFactory;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import androidx.core.app.NotificationCompat;

/**
 * Implements the popup-menu listener so the share popup created in onCreate sends its item clicks
 * to onMenuItemClick on this activity.
 */
public class EdubaVideoCallMeetings extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    public Activity activity;

    /**
     * onCreate assigns both names from R.id.webview, so they refer to the same view; every
     * settings, client and load call goes through meetingWebView, and the exit dialogs stop and
     * destroy it through both names.
     */
    public android.webkit.WebView webView, meetingWebView;
    public ImageView backButton;
    public TextView activityNameView, errorText, acceptPermissionButton, acceptTitleView;
    public ProgressDialog progressDialog;
    public String courseId = "";
    public UserSession prefs;
    /**
     * isInstructor is set to false in onCreate. isOpen becomes true when the launch intent merely
     * has an is_open extra, whatever its value, and it switches the start/end request names to the
     * open-session variants.
     */
    public Boolean isInstructor, isOpen = false;
    public ViewFlipper viewFlipper;
    public Intent launchIntent;
    /**
     * Reported to the caller as is_start_live on exit; it turns true once a meeting link is taken
     * or loaded.
     */
    public Boolean isStartLive = false;
    /**
     * sessionText comes from the txt_session extra. videoUrl holds the meeting link that is
     * returned on exit, sent in notifyStudentJoined and copied into every notification intent.
     */
    public String sessionText = "", videoUrl = "";

    public NotificationManager notificationManager;

    public FrameLayout shareOptionFrame;

    /**
     * The guest link offered through the share popup. The exit dialogs add it to the result only
     * when it is non-blank after trimming.
     */
    public String shareLink = "";
    /**
     * attachBaseContext runs before onCreate, so the language helper receives this field's initial
     * empty value there; the persisted tag read in onCreate is only stored here afterwards.
     */
    public String localeTag = "";
    /**
     * Links the chooser started in onShowFileChooser to the branch in onActivityResult that
     * answers the WebView.
     */
    private static final int FILE_REQUEST_CODE = 10220;
    /**
     * The WebView's pending file-chooser callback. It must be answered once and then cleared; a
     * new chooser request first answers any older one with null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * A "file:"-prefixed absolute path of the temp image handed to the camera app, used as the
     * result when the camera returns no data URI.
     */
    public String photoPath;

    static {
        // Runs once when the class loads and lets compat views inflate vector drawables from
        // resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language before any resources are resolved for
        // this activity.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, localeTag.trim()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results that arrive with no pending WebView
        // callback, go to the default handling untouched.
        if (requestCode != FILE_REQUEST_CODE || filePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Stays null unless the picker returned RESULT_OK; passing null to the WebView callback
        // tells the page the selection was cancelled.
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            // A camera capture written to EXTRA_OUTPUT typically returns no data Intent, so the
            // saved photoPath becomes the single result, e.g. "file:" plus a path ending in
            // JPEG_<timestamp>_<random>.jpg.
            if (data == null) {
                if (photoPath != null) {
                    results = new Uri[]{Uri.parse(photoPath)};
                }
            } else {
                // A picked document arrives as the data string, usually a content URI, and it
                // takes precedence over photoPath; photoPath is used only when the data string is
                // null.
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else if (photoPath != null) {
                    results = new Uri[]{Uri.parse(photoPath)};
                }
            }
        }

        // Answers the page exactly once and then clears the field, so a later chooser request
        // doesn't reuse or double-answer this callback.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation instead of leaving at once. "No" has a null listener, so it only
        // dismisses the dialog and the call continues.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.conference_msg_exit))
                .setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Packs is_start_live and video_url (and link_to_share when one exists)
                        // into the result so the launching screen learns whether a session ran and
                        // which link it used.
                        Intent retData = new Intent();
                        retData.putExtra("is_start_live", isStartLive);
                        retData.putExtra("video_url", videoUrl);
                        if (!shareLink.trim().equalsIgnoreCase("")) {
                            retData.putExtra("link_to_share", shareLink);
                        }
                        // The result is set before finish() so the caller receives it; the WebView
                        // stops loading and is destroyed first so the page stops using camera and
                        // microphone.
                        setResult(Activity.RESULT_OK, retData);
                        meetingWebView.stopLoading();
                        webView.stopLoading();
                        webView.destroy();
                        meetingWebView.destroy();
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.confirmation_no), null).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduba_video_call_meetings);

        // Keeps the display on for as long as this window is shown, so the screen doesn't dim
        // during a call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localeTag = LocaleHelper.getPersistedLanguage(getApplicationContext());

        // The flipper's child indices used below: 0 shows the meeting, 2 shows errorText, and 4
        // shows the title/accept-permission page or a plain message.
        viewFlipper = findViewById(R.id.vf);
        viewFlipper.setVisibility(View.VISIBLE);

        errorText = findViewById(R.id.msg_error);

        acceptPermissionButton = findViewById(R.id.btn_accept_permission);
        backButton = findViewById(R.id.back_btn);
        activity = this;
        acceptTitleView = findViewById(R.id.txt_title_accept);
        launchIntent = getIntent();
        prefs = new UserSession(getApplicationContext());


        isInstructor = false;

        shareOptionFrame = findViewById(R.id.frame_share_option);
        // Anchored to the share frame; inflating menu_share_conf supplies the copy_link and
        // share_link items that onMenuItemClick handles.
        final PopupMenu popup = new PopupMenu(getApplicationContext(), shareOptionFrame);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_share_conf);


        if (prefs.contains("permission_conference_object")) {
            String conferenceObject = prefs.getConferencePermission();
            try {
                JSONObject jObj = new JSONObject(conferenceObject);
                Boolean can_share = jObj.getBoolean("can_copy_free_session_link");
            } catch (JSONException e) {
            }
        }


        // Restores a guest link passed in by the caller; showShareOption decides whether the share
        // frame actually appears.
        if (launchIntent.hasExtra("link_to_share")) {
            shareLink = launchIntent.getStringExtra("link_to_share");
            showShareOption();
        }

        shareOptionFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });

        // Uses the same confirmation and result packing as onBackPressed, so the toolbar back
        // arrow and the system back key end the screen the same way.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity)
                        .setMessage(getResources().getString(R.string.conference_msg_exit))
                        .setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent retData = new Intent();
                                retData.putExtra("is_start_live", isStartLive);
                                retData.putExtra("video_url", videoUrl);
                                if (!shareLink.trim().equalsIgnoreCase("")) {
                                    retData.putExtra("link_to_share", shareLink);
                                }
                                setResult(Activity.RESULT_OK, retData);
                                meetingWebView.stopLoading();
                                webView.stopLoading();
                                webView.destroy();
                                meetingWebView.destroy();
                                finish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.confirmation_no), null).show();
            }
        });

        // Re-runs the permission check. When permissions are still missing it requests them again
        // and stays on child 4; otherwise it shows child 0. Loading the meeting resumes through
        // onRequestPermissionsResult.
        acceptPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermissions())
                    viewFlipper.setDisplayedChild(0);

            }
        });


        activityNameView = findViewById(R.id.activity_name);
        activityNameView.setText(getResources().getString(R.string.act_video_call));


        meetingWebView = findViewById(R.id.webview);

        activity = this;
        webView = findViewById(R.id.webview);


        // Only the presence of the extra counts here; a stored false value would still set isOpen
        // to true.
        if (launchIntent.hasExtra("is_open")) {
            isOpen = true;
        }
        // Read before handleLaunchIntent, which may overwrite it from the course extra of a
        // notification launch.
        courseId = launchIntent.getStringExtra("course_id");

        // Meetings run only above API 22; older devices get the not-supported text on child 4 with
        // the accept button hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            WebSettings webSettings = meetingWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDisplayZoomControls(false);
            // Sends a fixed desktop-browser user agent, so the meeting site serves the same page
            // it would serve to a desktop browser.
            webSettings.setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
            // Remote WebView debugging is enabled only when the app is built as debuggable.
            android.webkit.WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            meetingWebView.setWebViewClient(new ConferenceWebViewClient(this));


            // Accepts third-party cookies for this WebView, since a meeting page may rely on
            // cookies from other domains it embeds.
            CookieManager.getInstance().setAcceptThirdPartyCookies(meetingWebView, true);
            // Launch handling happens only on supported versions, after the WebView is fully
            // configured.
            handleLaunchIntent();
        } else {
            viewFlipper.setVisibility(View.VISIBLE);
            acceptPermissionButton.setVisibility(View.GONE);
            acceptTitleView.setText(getResources().getString(R.string.conference_not_supported));
            viewFlipper.setDisplayedChild(4);
        }

        // Users without token_instructor in prefs are reported as joined. By this point
        // handleLaunchIntent has already set videoUrl for the join and tab_title paths. The start
        // path fills videoUrl later, in its response callback, so an empty url would be sent.
        if (!prefs.contains("token_instructor")) {
            try {
                notifyStudentJoined();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the share frame only when prefs contains token_instructor and isInstructor is true;
     * otherwise the frame keeps its current visibility.
     */
    public void showShareOption() {
        if (prefs.contains("token_instructor")) {
            if (isInstructor)
                shareOptionFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // copy_link puts shareLink on the clipboard with an empty label. share_link opens a system
        // chooser for a plain-text ACTION_SEND. Any other id returns false so the item is left
        // unhandled.
        switch (item.getItemId()) {
            case R.id.copy_link:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", shareLink + "");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_copied_msg), Toast.LENGTH_SHORT).show();
                return true;

            case R.id.share_link:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.choose_how_to_share)));
                return true;


            default:
                return false;
        }
    }

    /**
     * Builds the body {"param":{"id":courseId},"name":<start name>}. For example, courseId "42"
     * with isOpen false gives the start_course_live_session name, and isOpen true replaces it with
     * start_live_session.
     */
    public void startLiveSession() throws JSONException {
        String requestUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject paramObject = new JSONObject();
        paramObject.put("id", courseId);

        JSONObject requestObject = new JSONObject();
        requestObject.put("param", paramObject);
        requestObject.put("name", getResources().getString(R.string.start_course_live_session));
        if (isOpen) {
            requestObject.put("name", getResources().getString(R.string.start_live_session));
        }

        final String requestBody = requestObject.toString();

        // Each call creates its own Volley queue instead of sharing one across requests.
        RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        Request stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, requestUrl, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String response = (String) o;
                try {
                    JSONObject responseData = new JSONObject(response);

                    // A response with "error" true switches to child 2 and shows
                    // message.error_message as the server sent it.
                    Boolean isError = responseData.getBoolean("error");
                    if (isError) {
                        viewFlipper.setDisplayedChild(2);
                        viewFlipper.setVisibility(View.VISIBLE);
                        JSONObject msgObject = responseData.getJSONObject("message");
                        String errorMessage = msgObject.getString("error_message");
                        errorText.setText(errorMessage);

                    } else {

                        // On success the moderator link is loaded in the WebView. When the
                        // optional join_as_guest_url is present, it becomes shareLink and the
                        // share option is re-evaluated.
                        JSONObject msgObject = responseData.getJSONObject("message");
                        String videoUrl = msgObject.getString("join_as_moderator_url");
                        String shareUrl = "";
                        if (msgObject.has("join_as_guest_url")) {
                            shareLink = msgObject.getString("join_as_guest_url");
                            shareUrl = msgObject.getString("join_as_guest_url");
                            showShareOption();
                        }

                        // The local videoUrl shadows the field, so the field is assigned
                        // explicitly. This must happen before showNotification, which reads
                        // mActivity.videoUrl into the notification intents.
                        loadMeetingUrl(videoUrl);

                        isStartLive = true;
                        EdubaVideoCallMeetings.this.videoUrl = videoUrl;
                        showNotification(EdubaVideoCallMeetings.this);
                    }
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewFlipper.setDisplayedChild(2);
                viewFlipper.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getString(R.string.error_msg_conference));
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                // Sends the JSON text as UTF-8 bytes; the overrides below set the content-type
                // string and headers for this request.
                Object bodyObject;
                try {
                    bodyObject = requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    bodyObject = null;
                }
                return (byte[]) bodyObject;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // Authenticates with the stored token, trimmed, as a Bearer credential.
                params.put("Authorization", "Bearer " + prefs.getToken().trim());
                return params;
            }
        };
        // A 10000 ms socket timeout is passed together with 1 and 1.0f to RetryPolicyFactory to
        // build the policy for this request.
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Mirrors startLiveSession with the end_course_live_session name, or end_live_session when
     * isOpen is set.
     */
    public void endLiveSession() throws JSONException {
        String requestUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject paramObject = new JSONObject();
        paramObject.put("id", courseId);

        JSONObject requestObject = new JSONObject();
        requestObject.put("param", paramObject);
        requestObject.put("name", getResources().getString(R.string.end_course_live_session));
        if (isOpen) {
            requestObject.put("name", getResources().getString(R.string.end_live_session));
        }

        final String requestBody = requestObject.toString();

        RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        Request stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, requestUrl, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // The ongoing notification 989 is removed and the activity finishes before the
                // body is parsed, so the outcome doesn't depend on the "error" flag.
                String response = (String) o;
                if (notificationManager != null)
                    notificationManager.cancel(989);
                progressDialog.cancel();
                finish();
                try {
                    Boolean isError = false;
                    JSONObject responseData = new JSONObject(response);
                    isError = responseData.getBoolean("error");

                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Even when the request fails, the ongoing notification is removed and the screen
                // closes.
                if (notificationManager != null)
                    notificationManager.cancel(989);
                finish();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                Object bodyObject;
                try {
                    bodyObject = requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    bodyObject = null;
                }
                return (byte[]) bodyObject;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + prefs.getToken().trim());
                return params;
            }
        };
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks Android for one permission under the given request code. Results come back through
     * onRequestPermissionsResult, which returns at once for codes other than 101 and 9001.
     */
    public void requestPermissionFor(String permissionName, int requestPermissionCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName},
                requestPermissionCode);

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                permissionName)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permissionName},
                    requestPermissionCode);

            Boolean shouldProvideRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permissionName);
            if (!shouldProvideRationale) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permissionName},
                        requestPermissionCode);
            }
        }
    }

    /**
     * Checks notification-cancel extras first, then tab_title launches, then start_session or
     * join_session. The first two branches return early, so the last pair runs only when neither
     * matched.
     */
    public void handleLaunchIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A launch from the notification's cancel path asks for confirmation through the two
            // dialog listeners and parks the flipper on child 4 with the title and button hidden.
            if (extras.containsKey("cancel_session_from_notification")) {
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.notf_confirm_session))
                        .setPositiveButton(getResources().getString(R.string.confirmation_yes), new EdubaVideoCallMeetingsLoadDialogListener(this))
                        .setNegativeButton(getResources().getString(R.string.confirmation_no), new EdubaVideoCallMeetingsCloseDialogListener(this))
                        .show();


                viewFlipper.setDisplayedChild(4);
                viewFlipper.setVisibility(View.VISIBLE);
                acceptTitleView.setVisibility(View.GONE);
                acceptPermissionButton.setVisibility(View.GONE);
                return;
            } else if (extras.containsKey("tab_title")) {
                // A tab_title launch that lacks course or url doesn't return here; it falls
                // through to the start_session and join_session checks below.
                if (extras.containsKey("course") && extras.containsKey("url")) {
                    String sessionName = extras.getString("tab_title");
                    courseId = extras.getString("course");
                    String sessionLink = extras.getString("url");
                    activityNameView.setText(sessionName);
                    // isStartLive and videoUrl are set before the permission check, so they are
                    // already filled even when loading waits for the user to grant permissions.
                    isStartLive = true;
                    videoUrl = sessionLink;

                    // When permissions are missing, the request started by checkPermissions leads
                    // back here through onRequestPermissionsResult and then loads the link.
                    if (checkPermissions())
                        loadMeetingUrl(sessionLink);
                    return;
                }
            }
        }


        // start_session asks the server for a fresh moderator link; join_session already carries
        // the link to open.
        if (launchIntent.hasExtra("start_session")) {

            if (checkPermissions()) {

                try {
                    startLiveSession();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (launchIntent.hasExtra("join_session")) {
            String sessionLink = launchIntent.getStringExtra("join_session");
            sessionText = launchIntent.getStringExtra("txt_session");
            activityNameView.setText(sessionText);
            isStartLive = true;
            videoUrl = sessionLink;

            if (checkPermissions())
                loadMeetingUrl(sessionLink);
        }

    }

    /**
     * The four permissions are checked in array order, and the loop stops at the first one not
     * granted. For example, camera granted and audio denied stops at RECORD_AUDIO and returns
     * false.
     */
    public Boolean checkPermissions() {

        String[] required_permission_conference = {
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // Starts at 1 so a null application context skips the loop and counts as granted.
        int permission_result = 1;
        if (getApplicationContext() != null) {
            for (String permission : required_permission_conference) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permission_result = 0;
                    break;
                }
            }
        }

        // When a permission is missing, all four are requested under 9001, which is the code
        // onRequestPermissionsResult uses to retry the launch.
        if (permission_result == 0) {
            viewFlipper.setDisplayedChild(4);
            ActivityCompat.requestPermissions(this,
                    required_permission_conference,
                    9001);
            return false;
        } else {
            viewFlipper.setDisplayedChild(0);
            return true;
        }

    }

    /**
     * Sends {"param":{"student":userId,"url":videoUrl},"name":<joined name>}; both the response
     * and any error are ignored, so a failure goes unnoticed.
     */
    public void notifyStudentJoined() throws JSONException {
        String requestUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject paramObject = new JSONObject();
        paramObject.put("student", prefs.getUserId());
        paramObject.put("url", videoUrl);

        JSONObject requestObject = new JSONObject();
        requestObject.put("param", paramObject);
        requestObject.put("name", getResources().getString(R.string.set_student_joined_live_session));

        final String requestBody = requestObject.toString();

        RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        Request stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, requestUrl, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String response = (String) o;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                Object bodyObject;
                try {
                    bodyObject = requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    bodyObject = null;
                }
                return (byte[]) bodyObject;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // The token goes into the Bearer header as stored, without the trim used by the
                // start and end requests.
                params.put("Authorization", "Bearer " + prefs.getToken());
                return params;
            }
        };
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the link and then installs a chrome client bound to that link's origin, so media and
     * file requests are judged against the meeting URL.
     */
    public void loadMeetingUrl(String sessionLink) {
        isStartLive = true;
        meetingWebView.loadUrl(sessionLink);
        // A null link gives a null origin, which makes isSameOrigin false and causes every media
        // request to be denied.
        final Uri meetingOrigin = sessionLink == null ? null : Uri.parse(sessionLink);
        final WebChromeClient webChromeClient = new WebChromeClient() {
            // Grant permissions for cam
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // The grant or deny runs on the UI thread. Any exception is swallowed, which
                // leaves the request unanswered.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only the meeting's own scheme, host and port may use camera or
                            // microphone. For example, a meeting on https without a port matches a
                            // request origin on the same host at port 443, while an http origin on
                            // that host is denied.
                            if (!isSameOrigin(meetingOrigin, request.getOrigin())) {
                                request.deny();
                                return;
                            }
                            // Grants every resource the page asked for, then asks Android for the
                            // audio permissions the app itself needs in order to capture sound.
                            request.grant(request.getResources());
                            requestPermissionFor(Manifest.permission.MODIFY_AUDIO_SETTINGS, 1029);
                            requestPermissionFor(Manifest.permission.RECORD_AUDIO, 1022);
                            requestPermissionFor(Manifest.permission.MODIFY_AUDIO_SETTINGS, 1029);
                        } catch (Exception ignored) {
                        }
                    }

                });
            }

            @Override
            public boolean onShowFileChooser(
                    android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // A chooser that is still open is answered with null first, because the WebView
                // waits for a reply before it asks again.
                if (EdubaVideoCallMeetings.this.filePathCallback != null) {
                    EdubaVideoCallMeetings.this.filePathCallback.onReceiveValue(null);
                }
                EdubaVideoCallMeetings.this.filePathCallback = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A camera option is offered only if some app can take the capture intent.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile(EdubaVideoCallMeetings.this);
                        takePictureIntent.putExtra("PhotoPath", photoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // Records the path with a file: scheme, and the camera receives a
                        // FileProvider content URI for the same file.
                        photoPath = "file:" + photoFile.getAbsolutePath();
                        // The camera app gets a content URI from the app's FileProvider, with write
                        // access to it; a file URI would throw FileUriExposedException on Android 7+.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EdubaVideoCallMeetings.this,
                                getString(R.string.content_resolver_packageName), photoFile));
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        // File creation failed, so the camera option is dropped and only the
                        // document picker remains.
                        takePictureIntent = null;
                    }
                }

                // Offers any openable content of any MIME type as the main choice.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose");
                // The camera intent appears as an extra entry beside the document picker inside
                // one chooser titled "Choose".
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooserIntent, FILE_REQUEST_CODE);
                // Returning true tells the WebView that this activity will deliver the result
                // through filePathCallback.
                return true;
            }
        };

        // assign chrome client
        meetingWebView.setWebChromeClient(webChromeClient);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Compares scheme and host case-insensitively, then compares ports with defaults filled in. An
     * expected URI without a scheme or host never matches, and an actual URI without a scheme
     * fails the equalsIgnoreCase check.
     */
    private static boolean isSameOrigin(Uri expected, Uri actual) {
        if (expected == null || actual == null || expected.getScheme() == null || expected.getHost() == null) {
            return false;
        }
        return expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getHost().equalsIgnoreCase(actual.getHost())
                && effectivePort(expected) == effectivePort(actual);
    }

    private static int effectivePort(Uri uri) {
        int port = uri.getPort();
        if (port != -1) {
            return port;
        }
        String scheme = uri.getScheme();
        if ("https".equalsIgnoreCase(scheme)) {
            return 443;
        }
        if ("http".equalsIgnoreCase(scheme)) {
            return 80;
        }
        return -1;
    }

    /**
     * Creates an empty JPEG temp file named JPEG_<yyyyMMdd_HHmmss>_<random>.jpg in the public
     * Pictures directory; createTempFile throws IOException if that directory can't be written.
     */
    public static File createImageFile(EdubaVideoCallMeetings meetings) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 9001 comes from checkPermissions. Codes other than 101 and 9001 return without any
        // further action.
        switch (requestCode) {
            case 101:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT > 21) {
                    throw new NullPointerException();
                }
                break;

            case 9001:
                break;

            default:
                return;
        }
        // For 9001 the first two results are CAMERA and RECORD_AUDIO, in request order. When both
        // are granted, launch handling runs again, which retries the start or join that was
        // waiting for them.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            handleLaunchIntent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the page to stop window.localStream if the page defined one, so capture halts while
        // the activity isn't visible.
        meetingWebView.evaluateJavascript("if(window.localStream){window.localStream.stop();}", null);

    }


    /**
     * Builds the notification only on API 26 and later. Each of the three broadcasts to
     * NotificationActionReceiver carries join_session, txt_session, course_id and is_open, so the
     * receiver can reopen or end this session.
     */
    public static void showNotification(EdubaVideoCallMeetings mActivity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mActivity.getApplicationContext(), "notify_001");
            Intent notifyIntent = new Intent(mActivity.getApplicationContext(), NotificationActionReceiver.class);
            notifyIntent.setAction("view");
            notifyIntent.putExtra("join_session", mActivity.videoUrl);
            notifyIntent.putExtra("txt_session", mActivity.sessionText);
            notifyIntent.putExtra("course_id", mActivity.courseId);
            notifyIntent.putExtra("is_open", mActivity.isOpen);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Intent deletIntent = new Intent(mActivity.getApplicationContext(), NotificationActionReceiver.class);
            deletIntent.setAction("delete");
            deletIntent.putExtra("is_open", mActivity.isOpen);

            deletIntent.putExtra("join_session", mActivity.videoUrl);
            deletIntent.putExtra("txt_session", mActivity.sessionText);
            deletIntent.putExtra("course_id", mActivity.courseId);
            deletIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Intent mainIntent = new Intent(mActivity.getApplicationContext(), NotificationActionReceiver.class);
            mainIntent.setAction("main");
            mainIntent.putExtra("join_session", mActivity.videoUrl);
            mainIntent.putExtra("txt_session", mActivity.sessionText);
            mainIntent.putExtra("course_id", mActivity.courseId);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainIntent.putExtra("is_open", mActivity.isOpen);


            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(mActivity,
                            1020, notifyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);


            // Delete and main share request code 1021, but their actions differ, so Android keeps
            // them as separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of each
            // one.
            PendingIntent deletePendingIntent =
                    PendingIntent.getBroadcast(mActivity,
                            1021, deletIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);


            PendingIntent mainPendingIntent =
                    PendingIntent.getBroadcast(mActivity,
                            1021, mainIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.BigTextStyle gmailStyle = new NotificationCompat.BigTextStyle();
            gmailStyle.bigText(mActivity.getResources().getString(R.string.notf_title_is_started));
            gmailStyle.setBigContentTitle(mActivity.getResources().getString(R.string.act_video_call_title));
            gmailStyle.setSummaryText(mActivity.getResources().getString(R.string.notf_a_session_video_is_currently));

            // Tapping the body fires the "main" broadcast; the two buttons fire "delete" (close
            // session) and "view".
            notificationBuilder.setContentIntent(mainPendingIntent);
            notificationBuilder.setSmallIcon(R.drawable.livesession);
            // Ongoing, so the user can't swipe it away; endLiveSession removes it with
            // cancel(989).
            notificationBuilder.setOngoing(true);
            notificationBuilder.addAction(R.drawable.icon_sent_done, mActivity.getResources().getString(R.string.notf_close_session_video), deletePendingIntent);
            notificationBuilder.addAction(R.drawable.icon_sent_done, mActivity.getResources().getString(R.string.notf_view_session), pendingIntent);
            notificationBuilder.setStyle(gmailStyle);

            // Kept in the field so that endLiveSession can cancel the same notification later.
            mActivity.notificationManager =
                    (NotificationManager) mActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists doesn't add a second channel.
            // setChannelId replaces the id passed to the builder's constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "Your_channel_id";
                NotificationChannel notificationChannel =
                        new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                                "Channel human readable title",
                                NotificationManager.IMPORTANCE_HIGH);
                mActivity.notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            }
            // The id 989 has to match the value endLiveSession cancels; posting again with the
            // same id replaces the earlier notification.
            mActivity.notificationManager.notify(989, notificationBuilder.build());
        }
    }
}
