/*
 * Confirmation activity that ends a live session. onCreate reads whether the session is an open
 * one and which course it belongs to, hides its own title and button, and shows a yes/no dialog
 * whose listeners take over from there. sendEndSession posts the end request to the main API. On
 * success or failure it cancels notification 989 when a notification manager has been set and
 * finishes the activity; on success it also closes progressDialog.
 */
package com.jalrarix.platforms.school;

import java.util.HashMap;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.adapters.RetryPolicyFactory;
import app.attachment.callback.ConferenceStartListener;
import app.attachment.callback.EndSessionCloseListener;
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
import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EndSessionConference extends AppCompatActivity {

    public TextView acceptButton,titleText;
    public ProgressDialog progressDialog;
    /**
     * Course whose session is ended; read from the course_id extra and sent as param.id.
     */
    public String courseId = "";
    /**
     * True whenever the intent has an is_open extra, whatever its value; it switches the function
     * name sent by sendEndSession.
     */
    public Boolean isOpenSession = false;
    /**
     * Not assigned in this class; while it is null, the notification cancel steps are skipped.
     */
    public NotificationManager notificationManager;
    public UserSession session;

    public String language = "";

    // Loads AppCompatDelegate and turns on the compat resources flag
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Called before onCreate, so language is still its empty initializer when handed to
     * LocaleHelper.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, this.language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_end_session_conference);
        this.acceptButton = (TextView)this.findViewById(R.id.btn_accept_permission);
        this.language = LocaleHelper.getPersistedLanguage(this.getApplicationContext());
        this.titleText = (TextView)this.findViewById(R.id.txt_title_accept);
        this.session = new UserSession(this.getApplicationContext());
        // The screen's own title and accept button stay hidden; the user works only through the
        // dialog below.
        this.titleText.setVisibility(View.GONE);
        this.acceptButton.setVisibility(View.GONE);
        this.getIntent();
        Intent intent = this.getIntent();
        if(intent.hasExtra("is_open"))
            this.isOpenSession = true;
        // Yes is handled by ConferenceStartListener and No by EndSessionCloseListener, both given
        // this activity. The dialog appears before courseId is read, which works because those
        // listeners run only once the user taps a button.
        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.notf_confirm_session)).setPositiveButton(getResources().getString(R.string.confirmation_yes), new ConferenceStartListener(this))
                .setNegativeButton(getResources().getString(R.string.confirmation_no), new EndSessionCloseListener(this)).show();
        this.courseId = intent.getStringExtra("course_id");

    }

    /**
     * Sends the end-session call for courseId and closes the screen whatever the outcome.
     * progressDialog must already be assigned before a successful response arrives, since the
     * success path cancels it without a null check.
     */
    public void sendEndSession() throws JSONException {
        String url;
        String body;
        url = this.getResources().getString(R.string.main_api)+RequestQuery.buildQuery(this.getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("id", this.courseId);
        JSONObject main = new JSONObject();
        main.put("param", param);
        // Defaults to the course live-session function; an open session replaces the name with
        // end_live_session before the body is serialised.
        main.put("name", this.getResources().getString(R.string.end_course_live_session));
        if(this.isOpenSession)
           main.put("name", this.getResources().getString(R.string.end_live_session));
        body = main.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        boolean error;
                        // Removes the notification with id 989, if a manager was provided.
                        if (notificationManager != null) {
                            notificationManager.cancel(989);
                        }
                        progressDialog.cancel();
                        finish();
                        // Parsing happens after finish() has been requested, and an exception from
                        // a malformed response is swallowed.
                        try {
                            JSONObject jobject = new JSONObject(response);
                            error = Boolean.valueOf(jobject.getBoolean("error"));
                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (notificationManager != null) {
                            notificationManager.cancel(989);
                        }
                        finish();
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
                // Headers are built on demand with a JSON content type and the current session
                // token.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type",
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
}
