/*
 * Lets a signed-in user change their password. onCreate binds the three password fields, the
 * submit button, the progress bar and the toolbar, and tints the toolbar and status bar with the
 * owner colour when the session holds an "ownerAtoken" key. Tapping submit runs onClick, which
 * checks the fields locally; only when they pass does it hide the keyboard, swap the button for
 * the spinner and call updatePassword. updatePassword posts the old and new passwords through
 * Volley. On success the returned access token replaces the stored token and any owner or
 * instructor copy, then the fields are cleared; the response and error callbacks both put the
 * button back before showing a message.
 */
package com.jalrarix.platforms.school;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import app.util.TextStyler;

import com.jalrarix.platforms.R;

import app.adapters.RetryPolicyFactory;
import app.assignment.JsonPairs;
import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordStudent extends AppCompatActivity implements View.OnClickListener {

    public TextView btn_submit, toolbar_activity_name;
    public EditText oldPass, newPass, confirmPass;
    public RelativeLayout root;
    public UserSession userSessionController;
    public MessageHelper messageHelper;
    public ProgressBar progressBar;
    public TextStyler toolbarTitleHelper;
    public ImageView back_btn;
    public Toolbar toolbar;
    /**
     * Set from the persisted language in onCreate, but attachBaseContext runs before onCreate, so
     * the value handed to LocaleHelper there is still this initial one.
     */
    public String languageKey = "";

    static {
        // Runs once at class load and turns on AppCompat's support for vector drawables referenced
        // from resources, for every instance of this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Builds and queues the change-password POST and returns at once; the outcome arrives later
     * through the listeners below. A JSONException can only come from building the body, before
     * anything is queued.
     */
    public void updatePassword() throws JSONException {


        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        // The param object starts from JsonPairs.pairToJson with "mobile_token" and "1", then gets
        // the trimmed new and old passwords, the same trimmed values that onClick checked; it is
        // nested under "param" beside the "name" of the server function.
        JSONObject data = JsonPairs.pairToJson("mobile_token", "1");
        data.put("password", newPass.getText().toString().trim());
        data.put("old_password", oldPass.getText().toString().trim());
        JSONObject main = new JSONObject();
        main.put("param", data);
        main.put("name", getResources().getString(R.string.function_edit_user_password));
        // Serialised once here and captured as final so that getBody can send the same text on
        // every attempt.
        final String requestBody = main.toString();


        // A new Volley queue is created on each call rather than shared across requests.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequestWrf = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {


                // The button is restored before parsing, so the error, success and no-message
                // branches all end with it visible.
                progressBar.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                String responseString = (String) response;
                try {

                    JSONObject jObj = new JSONObject(responseString);
                    // When "error" is true the text comes from message.error_message; if either
                    // key is missing the lookup throws and the catch below shows the generic
                    // failure text instead.
                    if (Boolean.valueOf(jObj.getBoolean("error"))) {
                        String error = jObj.getJSONObject("message").getString("error_message");
                        messageHelper.showMessage(error, Boolean.TRUE, root);
                    } else {


                        if (jObj.has("message")) {

                            // Reading "message" with getString and parsing it again accepts it
                            // both as a nested object and as a JSON-encoded string.
                            String userInfo = jObj.getString("message");

                            JSONObject userObj = new JSONObject(userInfo);

                            String accessToken = userObj.getString("access_token");
                            // The new token replaces the session token, and later requests build
                            // their Authorization header from this session.
                            userSessionController.setToken(accessToken);


                            // Role copies are overwritten only when the key already exists, so a
                            // user who had no owner or instructor token does not gain one.
                            if (userSessionController.hasKey("ownerAtoken")) {
                                userSessionController.editor.putString("ownerAtoken", accessToken);
                                userSessionController.editor.apply();
                                userSessionController.editor.commit();

                            }
                            if (userSessionController.hasKey("token_instructor")) {
                                userSessionController.editor.putString("token_instructor", accessToken);
                                userSessionController.editor.apply();
                                userSessionController.editor.commit();

                            }


                            // Clearing the fields after success stops the same values from being
                            // sent again.
                            oldPass.setText(null);
                            newPass.setText(null);
                            confirmPass.setText(null);

                            final Boolean[] errorType = {Boolean.FALSE};
                            messageHelper.showMessage(getResources().getString(R.string.success_pass_change), errorType[0], root);



                        } else {
                            // A reply that says no error but carries no "message" is still
                            // reported as a failed change.
                            Boolean errType = Boolean.TRUE;
                            messageHelper.showMessage(getResources().getString(R.string.error_pass_change), errType, root);

                        }
                    }

                } catch (Exception e) {


                    // Any parse failure or missing key in the reply ends here with the generic
                    // error text.
                    progressBar.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.VISIBLE);
                    Boolean errType = Boolean.TRUE;
                    messageHelper.showMessage(getResources().getString(R.string.error_pass_change), errType, root);

                }


            }

        }, new Response.ErrorListener() {
            // Runs for network failures, timeouts and non-success HTTP statuses that Volley
            // reports.
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                Boolean errType = Boolean.TRUE;
                messageHelper.showMessage(getResources().getString(R.string.error_pass_change), errType, root);


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON text is sent as UTF-8 bytes; every Java platform must support
                    // UTF-8, so the catch branch is not expected to run.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }


            @Override
            public Map<String, String> getHeaders() {
                // The map starts with a JSON content type; the session, a builder holding "Bearer
                // " and the key "Authorization" are then passed to ContentHelper.appendTrimmedText
                // before the map is returned.
                HashMap<String, String> params = SingleEntryMap.singletonMap("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(userSessionController, builder, params, "Authorization");
                return params;
            }


        };
        // The queue and the values 10000, 1 and 1.0f go to RetryPolicyFactory to make this
        // request's retry policy.
        stringRequestWrf.setRetryPolicy(RetryPolicyFactory.create(queue, 10000,
                1,
                1.0f));


        // Volley sends the request off the main thread and delivers both listeners back on the
        // main thread, so they can touch views.
        queue.add(stringRequestWrf);

    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language before any resources are loaded.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, languageKey.trim()));
    }


    @Override
    public void onBackPressed() {

        finish();


    }

    @Override
    public void onClick(View view) {
        String oldPassText;
        Boolean isValid = Boolean.TRUE;
        switch (view.getId()) {

            case R.id.btn_changepass:
                // Values are trimmed before the length check, so "  ab  " counts as 2 characters
                // and fails.
                oldPassText = oldPass.getText().toString().trim();
                // passwords need at least 5 characters
                if (oldPassText.length() < 5) {
                    oldPass.setError(getResources().getString(R.string.error_createpass));
                    isValid = Boolean.FALSE;
                }

                // The same local now holds the new password; checks carry on after a failure so
                // the old and new fields can both show errors on one tap.
                oldPassText = newPass.getText().toString().trim();
                if (oldPassText.length() < 5) {
                    newPass.setError(getResources().getString(R.string.error_createpass));
                    isValid = Boolean.FALSE;
                } else {

                    String password = newPass.getText().toString().trim();
                    String confirm_password = confirmPass.getText().toString().trim().trim();


                    String password2 = password.trim();

                    Boolean passwordError = password2.equals(" ") || password2.equals(null) || password2.equals("") ? Boolean.TRUE : Boolean.FALSE;

                    if (passwordError) {

                        newPass.setError(
                                getResources().getString(R.string.error_createpass));
                        isValid = Boolean.FALSE;

                    } else {

                        // Both values are trimmed and compared case-sensitively: "secret1" and
                        // "secret1 " match, "Secret1" and "secret1" do not.
                        if (confirm_password.equals(password2)) {
                            // Clears errors left over from an earlier failed tap.
                            newPass.setError(null);
                            confirmPass.setError(null);

                        } else {
                            confirmPass.setError(getResources().getString(R.string.error_confirmpass));
                            isValid = Boolean.FALSE;
                        }

                    }
                }


                if (isValid) {

                    progressBar.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        View focusedView = this.getCurrentFocus();
                        // With nothing focused a new unattached View is used, so there is still a
                        // View to read a window token from.
                        if (focusedView == null) {
                            focusedView = new View(this);
                        }
                        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                        updatePassword();


                    } catch (JSONException e) {

                        // Only a JSON building failure lands here; it is printed and the spinner
                        // and button stay as set above.
                        e.printStackTrace();
                    }


                } else {

                    // Invalid input leaves the button usable and the spinner hidden, with errors
                    // shown on the fields.
                    progressBar.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.VISIBLE);

                }


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All views are bound before any listener is set, since the listeners and callbacks use
        // these fields.
        setContentView(R.layout.activity_change_password_student);
        btn_submit = (TextView) findViewById(R.id.btn_changepass);
        oldPass = (EditText) findViewById(R.id.edit_oldpass);
        newPass = (EditText) findViewById(R.id.edit_newpass);
        confirmPass = (EditText) findViewById(R.id.edit_confirmpass);
        root = (RelativeLayout) findViewById(R.id.root_changepass);
        progressBar = (ProgressBar) findViewById(R.id.progress_editpass);
        userSessionController = new UserSession(getApplicationContext());

        messageHelper = new MessageHelper(getApplicationContext(), this);
        toolbarTitleHelper = new TextStyler(getApplicationContext(), this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        // The language is read after attachBaseContext has already run for this instance.
        languageKey = LocaleHelper.getPersistedLanguage(getApplicationContext());

        if (userSessionController.hasKey("ownerAtoken")) {

            // setStatusBarColor exists from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // needed for the window to paint that colour.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (userSessionController.hasKey("ownerAtoken")) {

                    window.setStatusBarColor(this.getResources().getColor(R.color.appColorOwner));
                }

            }

            toolbar.setBackgroundColor(getResources().getColor(R.color.appColorOwner));


        }


        back_btn = (ImageView) findViewById(R.id.back_btn);
        toolbar_activity_name = (TextView) findViewById(R.id.activity_name);
        toolbarTitleHelper.r(toolbar_activity_name);
        toolbar_activity_name.setText(getResources().getString(R.string.activity_change_pass));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for no enter animation and the platform fade-out as the exit animation
                // before closing.
                overridePendingTransition(0, android.R.anim.fade_out);


                finish();

            }
        });

        // Submit taps go to this activity's onClick.
        btn_submit.setOnClickListener(this);


    }
}
