/*
 * Builds a student settings screen whose rows open the language, password, terms and privacy
 * screens, toggle push notifications and log out. The notification switch and the logout row each
 * go through a confirmation dialog to a Volley POST against main_api. Both requests use one body
 * shape: a JSON object whose "name" names the server function and whose "param" holds the app
 * version code, sent with an Authorization header built from the session. Code that sets the
 * switch itself first detaches its listener and then reattaches it through notifListener, so only
 * user toggles reach confirmNotifications. UserSession holds the stored notification state that
 * both the initial switch position and the toggle request read.
 */
package app.student;

import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ChangeLanguage;
import com.jalrarix.platforms.school.ChangePasswordStudent;
import com.jalrarix.platforms.school.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;



public class StudentSettingsFragment
        extends Fragment
        implements OnClickListener, OnCheckedChangeListener {

    public RelativeLayout rootLogout, rootCondition, rootPrivacy, rootNotification, rootRelative;
    public ProgressBar logoutProgress, notifProgress;
    public SwitchCompat notifSwitch;
    public Activity activity;
    public UserSession session;

    /**
     * Holds this fragment as the switch listener, so the dialog and response handlers can reattach
     * it after detaching it.
     */
    public OnCheckedChangeListener notifListener;

    public MessageHelper notifier;
    public String language = "en";

    @Override
    public void onAttach(Context context) {

        // onAttach runs before onCreate, so the context is wrapped using the field's initial value
        // rather than the persisted language read in onCreate.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        language = LocaleHelper.getPersistedLanguage(getContext());
        getContext();
        getActivity();
        session = new UserSession(getContext());
        notifier = new MessageHelper(getContext(), getActivity());
        notifListener = this;
        // The host activity is cached for the password transition animation and for the logout
        // response, which starts the login screen from it and finishes it.
        activity = getActivity();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_settingstudent,
                container, false);


        logoutProgress = v.findViewById(R.id.progress_logout);

        TextView logoutText = v.findViewById(R.id.logout_text);


        rootLogout = v.findViewById(R.id.root_logout);
        rootRelative = v.findViewById(R.id.relative_root);
        rootLogout.setOnClickListener(this);
        rootCondition = v.findViewById(R.id.root_condition);
        rootPrivacy = v.findViewById(R.id.root_privacy);
        notifProgress = v.findViewById(R.id.progress_notf);
        notifSwitch = v.findViewById(R.id.switch_notf);


        rootNotification = v.findViewById(R.id.root_notfication);

        // Opens the language screen with the extra from set to default.
        v.findViewById(R.id.root_changelang).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent changepassword = new Intent(getContext(), ChangeLanguage.class);
                changepassword.putExtra("from", "default");
                startActivity(changepassword);
            }
        });


        rootNotification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the switch here goes through onCheckedChanged, so a tap on the row
                // raises the same confirmation as a tap on the switch.
                notifSwitch.toggle();
            }
        });
        // The listener is off while the initial state is set, so restoring the stored value does
        // not open the confirmation dialog.
        notifSwitch.setOnCheckedChangeListener(null);
        notifSwitch.setChecked(true);
        // The switch starts on unless the session has an on_notf entry and reports notifications
        // off; for example, a session with no such entry shows the switch on.
        if (session.hasKey("on_notf")) {
            if (session.isNotificationOn()) {
            } else {
                notifSwitch.setEnabled(true);
                notifSwitch.setChecked(false);
            }
        }

        notifSwitch.setOnCheckedChangeListener(this);

        rootCondition.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The terms and privacy rows open their URLs, taken from string resources, in
                // whatever app handles ACTION_VIEW.
                String url = getResources().getString(R.string.api_term_use);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        rootPrivacy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.api_privacy_policy);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        v.findViewById(R.id.root_pass).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent changepassword = new Intent(getContext(), ChangePasswordStudent.class);
                startActivity(changepassword);
                // The slide animation is applied through the cached activity right after the
                // password screen is started.
                activity.overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_bottom);
            }
        });

        return v;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Reached only for toggles made while the listener is attached, which the code limits to
        // user taps; the switch already shows the new state when the dialog opens.
        confirmNotifications();
    }

    @Override
    public void onClick(final View v) {
        // Only the logout row registers this fragment as its click listener. Yes hands off to
        // LogoutConfirmListener, and No passes a null listener, so the dialog just closes.
        if (v.getId() == R.id.root_logout) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

            alertDialogBuilder.setMessage(getResources().getString(R.string.confirmation_logout));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.confirmation_yes),
                    new LogoutConfirmListener(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.confirmation_no),
                    (DialogInterface.OnClickListener) null);
            alertDialogBuilder.show();
        }
    }


    public void confirmNotifications() {
        // Detached so that reverting the switch in the No or cancel handlers does not reopen this
        // dialog.
        notifSwitch.setOnCheckedChangeListener(null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        alertDialogBuilder.setMessage(getResources().getString(R.string.confirmation_notf_on));

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.confirmation_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        notifSwitch.setOnCheckedChangeListener(null);
                        notifProgress.setVisibility(View.VISIBLE);
                        // The switch is hidden behind a spinner until the request ends; the
                        // response and error handlers in toggleNotifications restore both.
                        notifSwitch.setVisibility(View.INVISIBLE);


                        try {
                            toggleNotifications();
                        } catch (JSONException e) {
                            // A JSONException means no request was queued, so the spinner is
                            // removed here instead.
                            notifProgress.setVisibility(View.INVISIBLE);
                            notifSwitch.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                        // Reattached right after queuing; the response handler detaches it again
                        // before it sets the switch.
                        notifSwitch.setOnCheckedChangeListener(notifListener);
                    }
                });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.confirmation_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Revert the switch to its previous state
                        notifSwitch.setOnCheckedChangeListener(null);
                        // Flips the switch back to undo the user's toggle: for example, if the
                        // user turned it from on to off and declined, it is set on again.
                        if (notifSwitch.isChecked())
                            notifSwitch.setChecked(false);
                        else
                            notifSwitch.setChecked(true);


                        notifSwitch.setOnCheckedChangeListener(notifListener);
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Revert the switch to its previous state
                notifSwitch.setOnCheckedChangeListener(null);
                // Dismissing the dialog with back or an outside tap counts as No and reverts the
                // switch the same way.
                if (notifSwitch.isChecked())
                    notifSwitch.setChecked(false);
                else
                    notifSwitch.setChecked(true);


                notifSwitch.setOnCheckedChangeListener(notifListener);
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();
    }


    /**
     * Returns versionCode as text, for example 42 gives "42", because the versionName value is
     * overwritten; a package that cannot be found gives "0".
     */
    public String getAppVersion() {
        String version = "0";

        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = pInfo.versionName;
            int code = pInfo.versionCode;

            version = code + "";

        } catch (PackageManager.NameNotFoundException e) {
            version = "0";
        }
        return version;
    }

    public void toggleNotifications() throws JSONException {
        // The endpoint is main_api followed by whatever query RequestQuery builds from the
        // context.
        String url = getResources().getString(R.string.main_api) +
                RequestQuery.buildQuery(getContext());
        // Post params to be sent to the server
        JSONObject params = new JSONObject();
        params.put("version", getAppVersion().toString().trim());
        // Asks the server for the opposite of the stored state: a stored on sends on=false, and a
        // stored off sends on=true.
        params.put("on", session.isNotificationOn() ? Boolean.FALSE : Boolean.TRUE);


        // The resulting body looks like {"param":{"version":"42","on":false},"name":...}, with
        // name taken from the function_toggle_mobile_token string.
        JSONObject jsObject = new JSONObject();
        jsObject.put("param", params);
        jsObject.put("name", getResources().getString(R.string.function_toggle_mobile_token));

        final String requestBody = jsObject.toString();

        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(getContext());

        Request sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifSwitch.setOnCheckedChangeListener(null);
                        notifProgress.setVisibility(View.INVISIBLE);
                        notifSwitch.setVisibility(View.VISIBLE);
                        try {

                            // Any successful response flips the stored state and the switch
                            // without reading the body. The listener is detached at this point, so
                            // the change does not raise a dialog.
                            if (session.isNotificationOn()) {
                                session.setNotificationOn(Boolean.FALSE);
                                notifSwitch.setChecked(false);

                            } else {
                                session.setNotificationOn(Boolean.TRUE);
                                notifSwitch.setChecked(true);
                            }
                            notifSwitch.setOnCheckedChangeListener(notifListener);

                        } catch (Exception e) {
                            // Reached only if flipping the state throws; the message is shown
                            // against rootRelative and the spinner is swapped back for the switch.
                            notifier.showMessage(getResources().getString(R.string.notification_error), true, rootRelative);

                            notifProgress.setVisibility(View.INVISIBLE);
                            notifSwitch.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the stored state stays unchanged. Only the spinner
                // is hidden and a message is shown, if the screen is still there to show it.
                if (!isAdded()) return;
                notifier.showMessage(getResources().getString(R.string.notification_error), true, rootRelative);
                notifProgress.setVisibility(View.INVISIBLE);
                notifSwitch.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text encoded as UTF-8 bytes; if the encoding is rejected,
                // the method returns null.
                byte[] bytes = null;
                try {
                    bytes = requestBody == null ? null : requestBody
                            .getBytes("utf-8");
                } catch (UnsupportedEncodingException e2) {
                }
                return bytes;
            }

            @Override
            public Map<String, String> getHeaders() {
                // The header map starts with a Content-Type entry. ContentHelper.appendTrimmedText
                // then receives the session, a builder already holding "Bearer ", the map and the
                // key Authorization.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");


                StringBuilder auth = new StringBuilder();
                auth.append("Bearer ");
                ContentHelper.appendTrimmedText(session, auth, params, "Authorization");
                return params;
            }
        };


        // 10 s timeout, one retry, backoff multiplier 1
        sr.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));

        queue.add(sr);
    }

    public void logout() throws JSONException {
        // Same endpoint and body shape as toggleNotifications, but param holds only the version
        // and name comes from the function_lougout string.
        String url = getResources().getString(R.string.main_api) +
                RequestQuery.buildQuery(getContext());
        // Post params to be sent to the server
        JSONObject params = new JSONObject();
        params.put("version", getAppVersion().toString().trim());


        JSONObject jsObject = new JSONObject();
        jsObject.put("param", params);
        jsObject.put("name", getResources().getString(R.string.function_lougout));

        final String requestBody = jsObject.toString();

        RequestQueue queue = Volley.newRequestQueue(getContext());

        Request sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // The spinner is hidden on any response, before the body is parsed.
                        logoutProgress.setVisibility(View.INVISIBLE);

                        try {

                            JSONObject jObj = new JSONObject(response);
                            // Both values of the error flag end the same way: the session is
                            // cleared and the login screen replaces the host activity. A body that
                            // is not JSON, or lacks a boolean error field, lands in the catch,
                            // which keeps the session and shows logout_error.
                            boolean error = Boolean.valueOf(jObj.getBoolean("error"));

                            if (error) {

                                session.clearSession();

                                Intent loginActivity = new Intent(activity, LoginActivity.class);
                                activity.startActivity(loginActivity);
                                // finish() closes the host activity, taking it off the back stack
                                // behind the login screen.
                                activity.finish();


                            } else {

                                session.clearSession();

                                Intent loginActivity = new Intent(activity, LoginActivity.class);
                                activity.startActivity(loginActivity);
                                activity.finish();

                            }

                        } catch (Exception e) {
                            notifier.showMessage(getResources().getString(R.string.logout_error), true, rootRelative);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error keeps the session and reports a connection error, if
                // the screen is still there to show it.
                if (!isAdded()) return;
                logoutProgress.setVisibility(View.INVISIBLE);
                notifier.showMessage(getResources().getString(R.string.logout_error_connection), true, rootRelative);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = null;
                try {
                    bytes = requestBody == null ? null : requestBody
                            .getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                return bytes;
            }


            @Override
            public Map<String, String> getHeaders() {
                // Headers are built the same way as in toggleNotifications, with a Content-Type
                // entry plus Authorization from the session.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");

                StringBuilder auth = new StringBuilder();
                auth.append("Bearer ");
                ContentHelper.appendTrimmedText(session, auth, params, "Authorization");
                return params;
            }
        };
        // 10 s timeout, one retry, backoff multiplier 1
        sr.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));

        // Queuing starts the request; the spinner shown by LogoutConfirmListener stays visible
        // until a response or an error handler hides it.
        queue.add(sr);
    }

}
