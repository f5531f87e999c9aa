/*
 * Shows one online exam in a WebView and reports the device's presence on it to a server. onCreate
 * reads the exam URL, id and correction flag from the intent. It appends the student id, bearer
 * token, platform and version code as query parameters, then loads the result. Outside correction
 * mode, every onPostResume and onPause posts a JSON activity record for the device's ANDROID_ID
 * through Volley, with type "1" and "2" respectively. Back first walks the WebView history, then
 * either asks for confirmation or closes directly.
 */
package com.jalrarix.platforms.school;

import androidx.appcompat.app.AppCompatActivity;
import app.adapters.RetryPolicyFactory;
import app.attachment.callback.OnlineExamsBackListener;
import app.attachment.callback.OnlineExamsChromeClient;
import app.attachment.callback.OnlineExamsWebClient;
import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.DownloadDatabase;
import app.util.LocaleHelper;
import app.util.UserSession;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.TextStyler;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineExamsWebView extends AppCompatActivity {

    public android.webkit.WebView webView;
    public UserSession preferences;
    public TextStyler toolbarTitleHelper;
    public TextView titleView;
    public ImageView backButton;
    public String examUrl;
    public String examId;
    public String language = "";
    /**
     * Stays false unless the launching intent carries all three exam extras. When true, back
     * closes without asking and no activity records are posted.
     */
    public boolean isCorrection;
    /**
     * Set only when the "is_notf" extra exists. It decides whether the intent's student_id or the
     * session's student id is used in both the URL and the POST.
     */
    public boolean fromNotification;
    public String studentId;

    public ViewFlipper viewFlipper;

    /**
     * Returns the installed package's versionCode as a decimal string, or "0" if the package can't
     * be found. onCreate appends it to the exam URL.
     */
    public String getVersionCode() {
        PackageManager manager = getPackageManager();

        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);

            String version_name = info.versionName;
            String version_code = String.valueOf(info.versionCode);
            return version_code;

        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
    /**
     * The body is {"param":{student, course_exam, device_id, activity_type}, "name":
     * set_parent_student_course_exam_device}, posted to main_api plus the built query. A fresh
     * RequestQueue is created per call. The response is only logged, and network errors are
     * dropped.
     */
    public final void postExamActivity(final String deviceId, final String courseExamId, String activityType) throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject params = new JSONObject();
        System.out.println("Notification " + studentId + " " + fromNotification);
        // Same student choice as the exam URL: the notification's student_id when opened from a
        // notification, otherwise the session's.
        if(!fromNotification) {
            params.put("student", preferences.getStudentId());
        } else {
            params.put("student", studentId);
        }
        params.put("course_exam", courseExamId);
        params.put("device_id", deviceId);
        params.put("activity_type", activityType);

        JSONObject mainObject = new JSONObject();
        mainObject.put("param", params);
        mainObject.put("name", getResources().getString(R.string.set_parent_student_course_exam_device));

        // Final so the anonymous request's getBody can capture it.
        final String requestBody = mainObject.toString();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a boolean "error". When it is true, "message" is an object holding
                    // error_message. A missing key throws JSONException, which the empty catch
                    // swallows.
                    boolean isError = jsonObject.getBoolean("error");
                    String message;
                    if (isError) {
                        JSONObject errorObject = jsonObject.getJSONObject("message");
                        message = errorObject.getString("error_message");
                        System.out.println("Errorr "+ message);

                    } else {
                        if (jsonObject.has("message")) {
                            System.out.println("Success");
                        }

                    }
                } catch (Exception ex) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The header map starts with Content-Type. ContentHelper.appendTrimmedText then
                // gets the session, a builder already holding "Bearer ", and the map, under the
                // Authorization key.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder encodedAuthBuilder = new StringBuilder();
                encodedAuthBuilder.append("Bearer ");
                ContentHelper.appendTrimmedText(preferences, encodedAuthBuilder, params, "Authorization");
                return params;
            }
        };
        int socketTimeout = 10000;
        // 10000 ms socket timeout with Volley's default retry count and backoff multiplier. The
        // policy is built by RetryPolicyFactory, which also receives the queue.
        RetryPolicy policy = RetryPolicyFactory.create(requestQueue, socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    public void showExitDialog()
    {
        // Yes posts a sticky "shouldRefresh" before finishing, so a String subscriber that
        // registers later, such as OnlineExams in onStart, still gets it.
        AlertDialog exitDialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.confirm_back_exams))
                .setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        EventBus.getDefault().postSticky("shouldRefresh");


                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.confirmation_no), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Clears every sticky event on the bus, not only ones this screen posted,
                        // including the tab list from OnlineExams.
                        EventBus.getDefault().removeAllStickyEvents();
                    }
                })
                .show();
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext precedes onCreate, so the field still holds its initial value here.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }
    @Override
    public void onBackPressed() {
        // Page history comes first. Only when the WebView can't go back does isCorrection choose
        // between the confirmation dialog and an immediate finish.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else if(!isCorrection) {
            showExitDialog();
        } else {
            EventBus.getDefault().removeAllStickyEvents();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_exams_webview);

        preferences = new UserSession(getApplicationContext());
        new DownloadDatabase(getApplicationContext());

        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        toolbarTitleHelper = new TextStyler(getApplicationContext(), this);

        titleView = findViewById(R.id.activity_name);
        backButton = findViewById(R.id.back_btn);

        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_connection);
        TextView tryagain = (TextView) findViewById(R.id.tryagain);

        titleView.setText(getResources().getString(R.string.online_exams));

        backButton.setOnClickListener(new OnlineExamsBackListener(this));
        toolbarTitleHelper.r(titleView);


        Intent downloadPdfIntent = getIntent();
        // All three extras must be present. Otherwise examUrl, examId and isCorrection keep their
        // defaults of null, null and false.
        if (downloadPdfIntent.hasExtra("exam_url") &&
                downloadPdfIntent.hasExtra("exam_id") && downloadPdfIntent.hasExtra("isCorrection")) {
            examUrl = downloadPdfIntent.getStringExtra("exam_url");
            examId = downloadPdfIntent.getStringExtra("exam_id");
            isCorrection = downloadPdfIntent.getBooleanExtra("isCorrection", false);

        }
        // Only the presence of "is_notf" is checked. Its string value is ignored.
        if(getIntent().hasExtra("is_notf")) {
            fromNotification = true;
            studentId = downloadPdfIntent.getStringExtra("student_id");
            if(!isCorrection) {
                // Parameters are joined with "&", so the incoming exam_url must already contain a
                // query. For example, "…/exam?id=7" becomes
                // "…/exam?id=7&student_id=42&Authorization=Bearer+<token>&platform=android&version_code=15".
                examUrl = examUrl +  "&student_id=" + studentId + "&Authorization=Bearer+" + preferences.getToken() + "&platform=android&version_code=" + getVersionCode();
            } else {
                // In this branch isCorrection is true, so the suffix is always "&correction=true".
                examUrl = examUrl +  "&student_id=" + studentId + "&Authorization=Bearer+" + preferences.getToken() + "&platform=android&version_code=" + getVersionCode() + "&correction=" + isCorrection;

            }
        } else {
            if(!isCorrection) {
                examUrl = examUrl +  "&student_id=" + preferences.getStudentId() + "&Authorization=Bearer+" + preferences.getToken() + "&platform=android&version_code=" + getVersionCode();
            } else {
                examUrl = examUrl +  "&student_id=" + preferences.getStudentId() + "&Authorization=Bearer+" + preferences.getToken() + "&platform=android&version_code=" + getVersionCode() + "&correction=" + isCorrection;

            }
        }

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and may open windows without a user gesture, which the exam page loaded
        // below relies on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Replaced two lines later by OnlineExamsWebClient. Only the last client set on a WebView
        // is used.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new OnlineExamsChromeClient(OnlineExamsWebView.this));
        webView.setWebViewClient(new OnlineExamsWebClient(OnlineExamsWebView.this));
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(examUrl);

    }


    @Override
    public void onPause() {
        System.out.println("CalledPause");
        if(!isCorrection) {
            // ANDROID_ID serves as the device id. If it is null or empty, no record is sent.
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (android_id != null && !android_id.isEmpty()) {
                try {
                    // Type "2" is sent as the activity leaves the foreground, paired with "1" in
                    // onPostResume.
                    postExamActivity(android_id, examId, "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        super.onPause();
    }
    @Override
    public void onPostResume() {
        System.out.println("CalledResume");
        if(!isCorrection) {
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (android_id != null && !android_id.isEmpty()) {
                try {
                    // onPostResume follows every onResume, including the first launch, so a "1"
                    // record goes out each time the exam becomes visible.
                    postExamActivity(android_id, examId, "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onPostResume();
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // Registration succeeds only because onEvent below is annotated with @Subscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Receives sticky strings on the main thread after registration and ignores them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String str)
    {

    }

}
