package com.jalrarix.platforms.school;

import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import rpc.RpcDispatcher;
import app.util.LocaleHelper;
import app.util.UserSession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.fragment.app.ToolbarTitleHelper;

import com.jalrarix.platforms.R;

import base.ActivityTracker;
import base.BaseActivity;

import collection.ObjectSet;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import volley.AuthFailureError;
import volley.Request;
import volley.RequestQueue;
import volley.Response;
import volley.VolleyError;

import toolbox.BasicNetwork;
import toolbox.StringRequest;
import toolbox.Volley;

/**
 * Help-center screen. It requests HTML for the page flag passed in the intent and shows it in the
 * WebView. On failure it shows the flipper's second child.
 */
public class SimpleHelper extends BaseActivity {
    public UserSession prefs;
    /**
     * Sent as the "flag" value when no help-page extra is provided.
     */
    public String helpPage = "";
    public ToolbarTitleHelper titleBar;
    public String languageCode = "";
    public TextView titleView;
    public WebView webView;
    public ImageView backButton;
    public ViewFlipper viewFlipper;

    // enable vector drawable support from resources
    static {
        ObjectSet<WeakReference<ActivityTracker>> trackers = ActivityTracker.instances;
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_simple_helper);
        TextView helpMessage = (TextView)this.findViewById(R.id.msg_help);
        this.prefs = new UserSession(this.getApplicationContext());
        this.titleBar = new ToolbarTitleHelper(this.getApplicationContext(), this);
        this.webView = (WebView)this.findViewById(R.id.wbview);
        this.backButton = (ImageView)this.findViewById(R.id.back_btn);
        this.titleView = (TextView)this.findViewById(R.id.activity_name);
        this.titleView.setText(this.getResources().getString(R.string.act_help_center));
        this.titleBar.styleTitle(this.titleView);
        this.languageCode = LocaleHelper.getPersistedLanguage(this.getApplicationContext());
        Intent intent = this.getIntent();
        // The extra key is itself a string resource, so the caller has to use the same
        // FLAG_GENERAL_HELP_PAGE resource.
        if (intent.hasExtra(this.getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE))) {
            this.helpPage = intent.getStringExtra(this.getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE));
        }

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SimpleHelper.this.finish();
            }
        });
        this.viewFlipper = (ViewFlipper)this.findViewById(R.id.vf);

        // If building the request fails, the error is ignored, and the screen stays without
        // content or an error view.
        try {
            this.loadHelpInfo();
        } catch (JSONException exception) {
        }

    }

    /**
     * Posts {"name": <get_help_info>, "param": {"flag": <helpPage trimmed>}} to main_api plus the
     * RequestQuery string, using a new queue for each call.
     */
    public void loadHelpInfo() throws JSONException {
        String baseUrl = this.getResources().getString(R.string.main_api);
        String query = RequestQuery.buildQuery(this.getApplicationContext());
        String url = baseUrl + query;
        JSONObject param = new JSONObject();
        param.put("flag", this.helpPage.trim());
        JSONObject payload = new JSONObject();
        payload.put("param", param);
        payload.put("name", this.getResources().getString(R.string.get_help_info));
        final String body = payload.toString();
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());
        Request<String> request = new StringRequest(1, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    Boolean hasError = result.getBoolean("error");
                    // An "error": true response and a network failure both show child index 1 of
                    // the view flipper.
                    if (hasError) {
                        SimpleHelper.this.viewFlipper.setVisibility(View.VISIBLE);
                        SimpleHelper.this.viewFlipper.setDisplayedChild(1);
                    } else {
                        String message = result.getString("message");
                        // The "message" field is loaded as HTML with no base URL. A missing
                        // "message" key throws, and the catch below ignores it, leaving the
                        // WebView empty.
                        SimpleHelper.this.webView.loadDataWithBaseURL((String)null, message, "text/html", "utf-8", (String)null);
                        SimpleHelper.this.webView.getSettings().setSupportZoom(true);
                        SimpleHelper.this.webView.getSettings().setBuiltInZoomControls(false);
                        SimpleHelper.this.webView.getSettings().setDisplayZoomControls(false);
                        SimpleHelper.this.webView.getSettings().setJavaScriptEnabled(true);
                        SimpleHelper.this.webView.setVerticalScrollBarEnabled(true);
                        SimpleHelper.this.webView.setHorizontalScrollBarEnabled(true);
                        SimpleHelper.this.webView.setScrollBarStyle(33554432);
                        // Here "this" is the anonymous Response.Listener, not the activity,
                        // because no SimpleHelper qualifier is used.
                        SimpleHelper.this.webView.setWebViewClient(new SimpleHelperWebViewClient(this));
                    }
                } catch (Exception exception) {
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                SimpleHelper.this.viewFlipper.setVisibility(View.VISIBLE);
                SimpleHelper.this.viewFlipper.setDisplayedChild(1);
            }
        }) {
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = null;

                try {
                    // Sent as UTF-8. If encoding fails, the request goes without a body.
                    bytes = body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException exception) {
                    bytes = null;
                }

                return bytes;
            }

            public Map<String, String> getHeaders() {
                // Start from a map holding Content-Type. ContentHelper receives it together with
                // the "Bearer " prefix and the "Authorization" key.
                HashMap headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                StringBuilder bearer = new StringBuilder();
                bearer.append("Bearer ");
                ContentHelper.appendTrimmedText(SimpleHelper.this.prefs, bearer, headers, "Authorization");
                return headers;
            }

            // The JSON body is declared as form-urlencoded here, while getHeaders also sets a JSON
            // Content-Type entry.
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        request.mRetryPolicy = RpcDispatcher.create((BasicNetwork) queue.mNetwork, 10000, 1, 1.0F);
        queue.add(request);
    }


    // First thing we need to do is update locale
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so languageCode still holds its field initializer here, not the
        // value read from LocaleHelper in onCreate.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, this.languageCode.trim()));
    }

}
