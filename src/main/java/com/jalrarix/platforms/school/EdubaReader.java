/*
 * Full-screen notice activity that shows one reader entry passed in by intent extras: a title,
 * body text, footer text, a profile image and a circle-cropped toolbar image. onCreate binds and
 * styles the views, then fills them through populateFromIntent. It then uses the page type extra
 * to pick one of two looks: an attendance variant with a visible action button and a single-repeat
 * animation, or an orange variant with the button hidden. When the intent carries both a student
 * id and an entry id, populateFromIntent also posts a seen notice for that entry to the main API
 * through sendSeenAttendance.
 */
package com.jalrarix.platforms.school;

import java.util.HashMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import app.util.TextStyler;

import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.attachment.callback.EdubaReaderCloseClickListener;
import app.attachment.callback.EdubaReaderOpenAttendanceClickListener;
import app.auth.JsonHelper;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.CircleCropTransform;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EdubaReader extends AppCompatActivity {


    public ImageView profileImage, arrowBack,  backgroundPattern, toolbarImage;
    public TextView contentDescription, infoText;
    public TextView studentName, toolbarTitle, primaryButtonText;
    public CardView primaryButton;
    public UserSession session;
    /**
     * Starts as the signed-in user's id from the session and is replaced by the student_id extra
     * when the intent also carries an entry id.
     */
    public String studentId;
    public LottieAnimationView animation;
    /**
     * Set only when the intent has a filter_date extra; otherwise it stays null.
     */
    public String filterDate;
    public ImageView lottieBackground;
    /**
     * Represents the page type.
     */
    public String pageType;

    /**
     * Compared case-insensitively against the page type extra to choose the attendance layout.
     */
    private static final String TRUE = "true";

    public String language = "";

    /**
     * The framework calls this before onCreate, so language still holds its empty initializer
     * here; the persisted value read in onCreate is not available to this call.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, this.language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduba_reader);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        session = new UserSession(getApplicationContext());
        profileImage = (ImageView) findViewById(R.id.student_profile);
        studentName  = (TextView) findViewById(R.id.student_name);
        contentDescription = (TextView) findViewById(R.id.content_description);
        infoText = (TextView) findViewById(R.id.info_text);
        backgroundPattern = (ImageView) findViewById(R.id.background_pattern);
        primaryButton = (CardView) findViewById(R.id.primarybutton);
        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        arrowBack = (ImageView) findViewById(R.id.arrow_back);
        lottieBackground = (ImageView) findViewById(R.id.lottie_bg);
        animation = (LottieAnimationView) findViewById(R.id.type_lottie_animation);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        primaryButtonText = (TextView) findViewById(R.id.primarybutton_text);
        TextStyler textStyler = new TextStyler(getApplicationContext(), this);
        textStyler.t(contentDescription);
        textStyler.t(infoText);
        textStyler.r(toolbarTitle);
        textStyler.r(studentName);
        textStyler.r(primaryButtonText);
        arrowBack.setOnClickListener(new EdubaReaderCloseClickListener(this));
        // Default student id; populateFromIntent may overwrite it, so this assignment has to come
        // before that call.
        studentId = session.getUserId();
        // Any exception while reading extras or loading images is only printed, and onCreate
        // carries on to the layout choice below.
        try {
            populateFromIntent();
        }catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // A pageType equal to "true" in any letter case picks the attendance variant: blue
        // pattern, visible action button, no circle behind the animation, no padding, and
        // attendance_check.json with a repeat count of 1. Any other value falls to the orange exit
        // variant.
        if (pageType.equalsIgnoreCase(TRUE)) {
            backgroundPattern.setBackgroundColor(getResources().getColor(R.color.blue_activities));
            primaryButton.setVisibility(View.VISIBLE);
            lottieBackground.setBackground(null);
            animation.setPadding(0, 0, 0, 0);
            animation.setRepeatCount(1);
            animation.setAnimation("attendance_check.json");
        } else {
            backgroundPattern.setBackgroundColor(getResources().getColor(R.color.orange_background));
            primaryButton.setVisibility(View.GONE);
            animation.setRepeatCount(3);
            // Converts 5 dp to pixels with rounding: at density 2.0 the result is (int)(10 + 0.5)
            // = 10 px, and at 1.5 it is (int)(7.5 + 0.5) = 8 px.
            float scale = this.getResources().getDisplayMetrics().density;
            int i = (int) (scale * 5.0F + 0.5f);
            animation.setPadding(i, i, i, i);
            lottieBackground.setBackground(getResources().getDrawable(R.drawable.circle_orange));
            animation.setAnimation("exit.json");
        }
        // The listener is attached in both variants, but the button can only be tapped in the
        // attendance one, where it is visible.
        primaryButton.setOnClickListener(new EdubaReaderOpenAttendanceClickListener(this));
    }

    /**
     * Copies the intent extras into the views, passing missing string extras on as null. It must
     * run after onCreate has bound the views it writes to.
     */
    public final void populateFromIntent() {
        Intent intent = getIntent();
        pageType = intent.getStringExtra("reader_page_type_arrive");
        toolbarTitle.setText(getResources().getString(R.string.eduba_reader));
        // Picasso loads the image asynchronously into the view; with a null callback, load
        // failures are not reported here.
        Picasso.get().load(intent.getStringExtra("reader_page_image")).into(profileImage,  null);
        studentName.setText(intent.getStringExtra("reader_page_title"));
        contentDescription.setText(intent.getStringExtra("reader_page_text"));
        infoText.setText(intent.getStringExtra("reader_page_footer_text"));
        if (intent.hasExtra("filter_date")) filterDate = intent.getStringExtra("filter_date");
        // The toolbar image goes through CircleCropTransform before it is placed in the view.
        RequestCreator creator = Picasso.get().load(intent.getStringExtra("reader_page_toolbar_image"));
        creator.transform(new CircleCropTransform());
        creator.into(toolbarImage, null);
        // The seen notice is sent only when both ids are present, and the posted student id then
        // also replaces the session user id held in studentId.
        if(intent.hasExtra("student_id") && intent.hasExtra("id")) {
            studentId = intent.getStringExtra("student_id");
            String id = intent.getStringExtra("id");
            try {
                sendSeenAttendance(studentId,id);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds a JSON body with the student and entry ids under param and a function name from
     * resources, then queues an authenticated POST on a new Volley queue. The call returns at
     * once; the response is only logged and errors are ignored, so the screen never waits on it.
     */
    public final void sendSeenAttendance(String studentId, String id) throws JSONException {
        String url, body;
        // The endpoint is the main_api resource followed by the query string RequestQuery builds
        // for this context.
        url = getApplicationContext().getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("student", studentId);
        param.put("id", id);
        JSONObject main = JsonHelper.wrap("param", param);
        main.put("name",getApplicationContext().getResources().getString(R.string.set_student_seen_notification_log_item));
        param.put("type", getApplicationContext().getResources().getString(R.string.student_attendance));
        // The body is serialised once here, and getBody below encodes this same string each time
        // Volley asks for it.
        body = main.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        System.out.println("body "+ body);
        StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.log("ResponseSeenAttendance ", response, System.out );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                }) {

            byte[] finalbody = null;

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    finalbody = body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                }
                return finalbody;
            }
            @Override
            public Map<String, String> getHeaders()  {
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

        // Passed to RetryPolicyFactory as the socket timeout for this single request.
        int socketTimeout = 10000;
        getRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(getRequest);
    }

}
