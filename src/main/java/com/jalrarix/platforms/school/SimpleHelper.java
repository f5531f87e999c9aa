/*
 * Help-center screen that loads one help page from the API and shows its HTML in a WebView.
 * onCreate reads the page flag from the intent, sets up the title and back button, and calls
 * loadHelpInfo, which posts the get_help_info function with that flag. PageLoader renders the
 * reply's "message" on success, while a reply with "error" true or a failed request shows child 1
 * of the view flipper. Request headers are assembled by ContentHelper from the session.
 */
package com.jalrarix.platforms.school;

import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.adapters.RetryPolicyFactory;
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
import androidx.appcompat.app.AppCompatActivity;
import app.util.TextStyler;

import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SimpleHelper extends AppCompatActivity {
    public UserSession prefs;
    /**
     * Flag of the page to load; it stays empty when the intent lacks the extra, and that empty
     * flag is still sent.
     */
    public String helpPage = "";
    public TextStyler textStyler;
    public String languageCode = "";
    public TextView titleView;
    public WebView webView;
    public ImageView backButton;
    public ViewFlipper viewFlipper;
    public View progressView;

    // enable vector drawable support from resources
    static {
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_simple_helper);
        TextView helpMessage = (TextView)this.findViewById(R.id.msg_help);
        this.prefs = new UserSession(this.getApplicationContext());
        this.textStyler = new TextStyler(this.getApplicationContext(), this);
        this.webView = (WebView)this.findViewById(R.id.wbview);
        this.backButton = (ImageView)this.findViewById(R.id.back_btn);
        this.titleView = (TextView)this.findViewById(R.id.activity_name);
        this.titleView.setText(this.getResources().getString(R.string.act_help_center));
        this.textStyler.r(this.titleView);
        this.languageCode = LocaleHelper.getPersistedLanguage(this.getApplicationContext());
        Intent intent = this.getIntent();
        // The extra's key is the FLAG_GENERAL_HELP_PAGE string resource, so callers must put the
        // extra under that same resource value.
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
        this.progressView = this.findViewById(R.id.progress_help);

        // A JSONException while building the payload is swallowed, so no request is sent and the
        // flipper is left as laid out.
        try {
            this.loadHelpInfo();
        } catch (JSONException exception) {
        }

    }

    /**
     * Posts {"param":{"flag":<helpPage trimmed>},"name":<get_help_info string>} to main_api plus
     * RequestQuery's query on a new Volley queue; success goes to PageLoader and failure shows
     * flipper child 1.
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
        Request<String> request = new StringRequest(Request.Method.POST, url, new PageLoader(this), new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                SimpleHelper.this.viewFlipper.setVisibility(View.VISIBLE);
                SimpleHelper.this.viewFlipper.setDisplayedChild(1);
            }
        }) {
            // Sends the JSON text as UTF-8 bytes; an unsupported encoding leaves the body null.
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = null;

                try {
                    bytes = body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException exception) {
                    bytes = null;
                }

                return bytes;
            }

            public Map<String, String> getHeaders() {
                // Starts from a map preset with Content-Type and passes it, the session and a
                // "Bearer " builder to ContentHelper under the "Authorization" name.
                HashMap headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder bearer = new StringBuilder();
                bearer.append("Bearer ");
                ContentHelper.appendTrimmedText(SimpleHelper.this.prefs, bearer, headers, "Authorization");
                return headers;
            }

            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        request.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));
        queue.add(request);
    }


    // First thing we need to do is update locale
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so languageCode is still its initial empty value when handed to
        // LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, this.languageCode.trim()));
    }


    /** Shows the help page's HTML from the reply, or the flipper's error child. */
    public static class PageLoader implements Response.Listener<String> {
        /**
         * Kept so this static listener can reach the activity's flipper and WebView.
         */
        public final SimpleHelper outer;

        public PageLoader(SimpleHelper outer) {
            this.outer = outer;
        }

        /**
         * Parses the reply as JSON; "error" true shows the flipper's child 1, otherwise "message"
         * is loaded as UTF-8 HTML with no base URL, and zoom, scrollbars and the WebView client
         * are set afterwards. A reply that is not JSON or lacks these keys is swallowed, leaving
         * the screen unchanged.
         */
        public void onResponse(String response) {
            try {
                JSONObject result = new JSONObject(response);
                Boolean hasError = result.getBoolean("error");
                if (hasError) {
                    outer.viewFlipper.setVisibility(View.VISIBLE);
                    outer.viewFlipper.setDisplayedChild(1);
                } else {
                    String message = result.getString("message");
                    outer.webView.loadDataWithBaseURL((String)null, message, "text/html", "utf-8", (String)null);
                    outer.webView.getSettings().setSupportZoom(true);
                    outer.webView.getSettings().setBuiltInZoomControls(false);
                    outer.webView.getSettings().setDisplayZoomControls(false);
                    outer.webView.getSettings().setJavaScriptEnabled(true);
                    outer.webView.setVerticalScrollBarEnabled(true);
                    outer.webView.setHorizontalScrollBarEnabled(true);
                    outer.webView.setScrollBarStyle(33554432);
                    outer.webView.setWebViewClient(new SimpleHelperWebViewClient(this));
                }
            } catch (Exception exception) {
            }

        }
    }
}
