/*
 * Settings screen that lets the user confirm logout, turn notifications on or off, open the
 * language screen, and hand the condition, privacy, password and notification rows to listener
 * classes built with this activity. onCreate finds the views, reads the session and wires the
 * listeners, and onClick handles the back, language and logout rows. logout() posts the logout
 * call, clears the session and returns to LoginActivity. A change of the switch goes through
 * onCheckedChanged to a confirmation dialog whose yes button calls toggleNotification, and that
 * request's reply flips the stored flag and the switch. The switch listener is detached around
 * each programmatic setChecked so that such changes do not reopen the dialog.
 */
package com.jalrarix.platforms.school;

import app.attachment.callback.SettingsChangePasswordClickListener;
import listeners.SettingsConditionClickListener;
import listeners.SettingsPrivacyClickListener;
import app.attachment.callback.SettingsRefreshListener;
import app.attachment.callback.SettingsSyncConfirmListener;
import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.adapters.RetryPolicyFactory;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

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

/**
 * Acts as its own click listener for the back, language and logout rows and as the switch's
 * checked-change listener; the other rows get separate listener objects that are constructed with
 * this activity.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public Activity hostActivity;

    public ProgressBar
            logoutProgress,
            notfProgress;

    public RelativeLayout
            changeLangRoot,
            logoutRoot,
            conditionRoot,
            privacyRoot,
            rootLayout;

    public TextView
            titleView;

    public SwitchCompat
            notfSwitch;

    public MessageHelper
            messenger;

    /**
     * Holds this activity so the dialog and response callbacks can reattach the switch listener
     * after detaching it.
     */
    public CompoundButton.OnCheckedChangeListener
            checkedListener;

    /**
     * Value of the "from" intent extra, or an empty string when the extra is absent; it is
     * compared with "employee" when the language screen is opened.
     */
    public String
            fromScreen;

    public UserSession
            prefs;

    /**
     * Read from the session preferences under "can_user_change_pass", defaulting to true when the
     * key is missing.
     */
    public Boolean
            canChangePass;

    public String
            languageCode;

    // enable vector drawable support from resources
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public SettingActivity() {
        // onCreate later replaces this with the persisted language.
        languageCode = "en";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view
        setContentView(R.layout.activity_setting);

        // current lang
        languageCode = LocaleHelper.getPersistedLanguage(getApplicationContext());

        getApplicationContext();

        // prefs intance
        prefs = new UserSession(getApplicationContext());

        canChangePass = prefs.preferences.getBoolean("can_user_change_pass", true);

        // change lang root elment
        changeLangRoot = findViewById(R.id.root_changelang);

        messenger = new MessageHelper(getApplicationContext(), this);

        // toggle
        checkedListener = this;

        //title
        titleView = this.findViewById(R.id.activity_name);
        titleView.setText(getResources().getString(R.string.general_settings_title));

        Context context = getApplicationContext();
        // The title font follows the is_right_to_left resource rather than languageCode: when it
        // is true, language stays "ar" and the bahij_semi_bold asset is used, otherwise "en"
        // selects the nunito asset.
        String language = "ar";

        TextView titleElm = titleView;
        // Any failure here, such as a missing font asset, is swallowed and the title keeps its
        // default typeface.
        try {
            boolean is_rtl = getResources().getBoolean(R.bool.is_right_to_left);
            Typeface font = null;
            if (!is_rtl) {
                language = "en";
            }

            if (language.trim().equals("ar")) {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/bahij_semi_bold.ttf");
            } else {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/nunito.semibold.ttf");
            }

            titleElm.setTypeface(font, Typeface.BOLD);
        } catch (Exception exception) {
        }

        findViewById(R.id.back_btn).setOnClickListener(this);
        changeLangRoot.setOnClickListener(this);

        hostActivity = this;

        // getIntent data
        Intent intent = getIntent();

        fromScreen = "";

        if( intent.hasExtra("from") ){
            fromScreen = intent.getStringExtra("from");
        }

        // logout progress
        logoutProgress = (ProgressBar) findViewById(R.id.progress_logout);

        // logout text
        TextView logoutText = findViewById(R.id.logout_text);

        // logout root
        logoutRoot = findViewById(R.id.root_logout);

        // relative root
        rootLayout = findViewById(R.id.relative_root);

        // set onclick listener
        logoutRoot.setOnClickListener(this);

        // condition root
        conditionRoot = findViewById(R.id.root_condition);

        // privacy root
        privacyRoot = findViewById(R.id.root_privacy);

        // notfications progress
        notfProgress = findViewById(R.id.progress_notf);

        // notification switch
        notfSwitch = findViewById(R.id.switch_notf);

        RelativeLayout notification_root = findViewById(R.id.root_notfication);

        notification_root.setOnClickListener(new SettingsRefreshListener(this));

        // on check
        notfSwitch.setOnCheckedChangeListener(null);

        notfSwitch.setChecked(true);

        // The switch starts off only when the "on_notf" key exists and the session reports the
        // mobile token disabled; with no key, or with the token enabled, it stays on. Example: a
        // fresh session with no "on_notf" key shows the switch on.
        if (prefs.hasKey("on_notf") &&  !prefs.isMobileTokenEnabled()) {
            notfSwitch.setEnabled(true);
            notfSwitch.setChecked(false);
        }

        notfSwitch.setOnCheckedChangeListener(this);

        conditionRoot.setOnClickListener(new SettingsConditionClickListener(this));

        privacyRoot.setOnClickListener(new SettingsPrivacyClickListener(this));

        RelativeLayout pass_root = findViewById(R.id.root_pass);

        pass_root.setOnClickListener(new SettingsChangePasswordClickListener(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so languageCode still holds "en" from the constructor when it is
        // passed to LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, this.languageCode.trim()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_logout:
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

                alertBuilder.setMessage(getResources().getString(R.string.confirmation_logout));

                // The yes button is handled by SettingsSyncConfirmListener with this activity; no
                // has a null listener, so it only closes the dialog.
                alertBuilder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new SettingsSyncConfirmListener(this));

                alertBuilder.setNegativeButton(getResources().getString(R.string.confirmation_no), null);

                alertBuilder.show();
                break;

            case R.id.back_btn:
                finish();
                break;

            case R.id.root_changelang:
                Intent intent = new Intent(getApplicationContext(), ChangeLanguage.class);

                // The language screen always gets "from" set to "student_settings"; "employeepage"
                // is added only when fromScreen, trimmed and compared ignoring case, is
                // "employee".
                intent.putExtra("from", "student_settings");

                if (!this.fromScreen.trim().equalsIgnoreCase("employee")) {
                } else {
                    intent.putExtra("employeepage", "hint_to_close_change_language_redirect_to_employee");
                }

                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Called for each user change of the switch, after the switch has already moved. The no button
     * and cancel flip the switch back with the listener detached; yes starts the server toggle and
     * shows the progress bar in place of the switch.
     */
    public void showNotificationOffDialog() {
        // Detached here and reattached by whichever dialog callback runs.
        this.notfSwitch.setOnCheckedChangeListener(null);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setMessage(getResources().getString(R.string.confirmation_notf_on));

        alertBuilder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener () {
            public void onClick(DialogInterface dialog, int which) {
                notfSwitch.setOnCheckedChangeListener(null);

                notfProgress.setVisibility(View.VISIBLE);

                notfSwitch.setVisibility(View.INVISIBLE);

                // If building the request throws, the progress bar is hidden and the switch shown
                // again; the switch keeps the position the user moved it to.
                try {
                    toggleNotification();
                } catch (JSONException exception) {
                    notfProgress.setVisibility(View.INVISIBLE);
                    notfSwitch.setVisibility(View.VISIBLE);
                    exception.printStackTrace();
                }

                // Reattached as soon as the request is queued, not when it completes; the response
                // handler detaches it again while it sets the switch.
                notfSwitch.setOnCheckedChangeListener(checkedListener);

            }
        });

        alertBuilder.setNegativeButton(getResources().getString(R.string.confirmation_no), new DialogInterface.OnClickListener () {
            public void onClick(DialogInterface dialog, int which) {
                notfSwitch.setOnCheckedChangeListener(null);

                // The user's change already moved the switch, so inverting it restores the state
                // shown before the dialog.
                if (notfSwitch.isChecked()) {
                    notfSwitch.setChecked(false);
                } else {
                    notfSwitch.setChecked(true);
                }

                notfSwitch.setOnCheckedChangeListener(checkedListener);

                dialog.dismiss();
            }
        });

        // Cancel covers dismissal without a button and reverts the switch the same way as the no
        // button.
        alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                notfSwitch.setOnCheckedChangeListener(null);

                if (notfSwitch.isChecked()) {
                    notfSwitch.setChecked(false);
                } else {
                    notfSwitch.setChecked(true);
                }

                notfSwitch.setOnCheckedChangeListener(checkedListener);

                dialog.dismiss();
            }
        });

        alertBuilder.show();
    }

    /**
     * Returns the integer versionCode as a string, or "0" if the package manager cannot find this
     * package.
     */
    public String getAppVersionCode() {
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            return packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException exception) {
            return "0";
        }
    }

    public void logout() throws JSONException {
        String base_url = getResources().getString(R.string.main_api);
        String query_string = RequestQuery.buildQuery(getApplicationContext());
        String url = base_url + query_string;

        JSONObject param_logout = new JSONObject();
        param_logout.put("version", getAppVersionCode().toString().trim());

        JSONObject full_logout = new JSONObject();
        full_logout.put("param", param_logout);
        full_logout.put("name", getResources().getString(R.string.function_lougout));

        final String body = full_logout.toString();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        Request<String> postRequest = new StringRequest(Request.Method.POST, url,
            new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // ignore the response, just close the session

                    logoutProgress.setVisibility(View.INVISIBLE);

                    try {
                        // Whether the reply's "error" flag is true or false, the session is
                        // cleared and LoginActivity started, finishing this screen; only a reply
                        // that is not JSON or lacks a boolean "error" keeps the user here and
                        // shows logout_error.
                        JSONObject j_obj = new JSONObject(response);

                        Boolean hasError = Boolean.valueOf(j_obj.getBoolean("error"));

                        if (hasError) {
                            prefs.clearSession();

                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            prefs.clearSession();

                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } catch (Exception err) {
                        messenger.showMessage(getResources().getString(R.string.logout_error), true, rootLayout);
                    }

                }

            },

            new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server failure leaves the session intact and shows the
                    // connection error over rootLayout.
                    logoutProgress.setVisibility(View.INVISIBLE);
                    messenger.showMessage(getResources().getString(R.string.logout_error_connection), true, rootLayout);
                }

            }) {

            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes; an unsupported encoding yields no body.
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException exception) {
                    return null;
                }
            }

            // request headers
            @Override
            public Map<String, String> getHeaders(){
                // Starts from a map preset with Content-Type and passes it, the session and a
                // "Bearer " builder to ContentHelper under the "Authorization" name.
                HashMap authHeaders = SingleEntryMap.singletonMap("Content-Type", "application/json");

                StringBuilder authText = new StringBuilder();

                authText.append("Bearer ");
                ContentHelper.appendTrimmedText(prefs, authText, authHeaders, "Authorization");

                return authHeaders;

            }

        };

        postRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));

        // inject the request into the queue
        requestQueue.add(postRequest);

    }

    /**
     * Asks the server to set notifications to the opposite of the session's current mobile-token
     * flag: if isMobileTokenEnabled() is true the param "on" is false, and vice versa. URL, body
     * shape, headers and retry policy match logout apart from the function name and this extra
     * param.
     */
    public void toggleNotification() throws JSONException {
        String base_url = getResources().getString(R.string.main_api);
        String query_string = RequestQuery.buildQuery(getApplicationContext());
        String url = base_url + query_string;

        JSONObject param_toggle = new JSONObject();
        param_toggle.put("version", getAppVersionCode().toString().trim());
        param_toggle.put("on", this.prefs.isMobileTokenEnabled() ? false : true);

        JSONObject full_toggle = new JSONObject();
        full_toggle.put("param", param_toggle);
        full_toggle.put("name", getResources().getString(R.string.function_toggle_mobile_token));

        final String body = full_toggle.toString();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        Request<String> postRequest = new StringRequest(Request.Method.POST, url,
            new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The reply body is not examined: any successful response flips the session
                    // flag and sets the switch to the new flag with the listener detached.
                    // Example: flag true before the call, so "on" was sent as false, and the
                    // switch ends unchecked.
                    notfSwitch.setOnCheckedChangeListener(null);

                    notfProgress.setVisibility(View.INVISIBLE);
                    notfSwitch.setVisibility(View.VISIBLE);

                    try {

                        if (prefs.isMobileTokenEnabled()) {
                            prefs.setMobileTokenEnabled(false);
                            notfSwitch.setChecked(false);
                        } else {
                            prefs.setMobileTokenEnabled(true);
                            notfSwitch.setChecked(true);
                        }

                        notfSwitch.setOnCheckedChangeListener(checkedListener);

                    } catch (Exception err) {
                        messenger.showMessage(getResources().getString(R.string.notification_error), true, rootLayout);
                        notfProgress.setVisibility(View.INVISIBLE);
                        notfSwitch.setVisibility(View.VISIBLE);
                    }

                }

            },

            new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the session flag is unchanged and the switch reappears in the
                    // position the user moved it to.
                    messenger.showMessage(getResources().getString(R.string.notification_error), true, rootLayout);
                    notfProgress.setVisibility(View.INVISIBLE);
                    notfSwitch.setVisibility(View.VISIBLE);
                }

            }) {

            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException exception) {
                    return null;
                }
            }

            // request headers
            @Override
            public Map<String, String> getHeaders(){
                HashMap authHeaders = SingleEntryMap.singletonMap("Content-Type", "application/json");

                StringBuilder authText = new StringBuilder();

                authText.append("Bearer ");
                ContentHelper.appendTrimmedText(prefs, authText, authHeaders, "Authorization");

                return authHeaders;

            }

        };

        postRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));

        // inject the request into the queue
        requestQueue.add(postRequest);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any change of the switch, checked or unchecked, opens the same confirmation dialog;
        // isChecked is not used.
        showNotificationOffDialog();
    }

}
