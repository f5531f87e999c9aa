/*
 * Reacts to the two network requests made from the settings screen, the notification toggle and
 * the logout, by updating SettingFragment's views and stored info. Each instance is built with the
 * fragment and a mode, and serves as both success and error listener. onResponse uses the toggle
 * handling for mode 0 and the logout handling for any other mode, while onErrorResponse branches
 * on mode 1. The toggle path inverts the stored notification flag and mirrors it on the switch.
 * The logout path clears stored info, opens LoginActivity and finishes the host activity.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.LoginActivity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles the results of the notification toggle request (mode 0) and the logout request (mode 1).
 */
public final class NotificationLogoutListener implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Selects the handling in onResponse(): 0 treats the response as the notification toggle result, any
     * other value as the logout result.
     */
    public final int mode;

    /**
     * Fragment whose binding, shared info and message helper every branch uses; it is also
     * reinstalled as the switch's check listener.
     */
    public final SettingFragment host;

    public NotificationLogoutListener(SettingFragment settingFragment, int i) {
        this.mode = i;
        this.host = settingFragment;
    }

    @Override
    public void onResponse(String obj) {
        int i = this.mode;
        Context context = null;
        SettingFragment settingFragment = this.host;
        switch (i) {
            case 0:
                String str = (String) obj;
                // The fragment's listener is detached so the setChecked calls below don't call
                // back into it; it is set again on both exit paths.
                settingFragment.getBinding().notificationSwitch.setOnCheckedChangeListener(null);
                // 4 is View.INVISIBLE and 0 is View.VISIBLE: the spinner is hidden and the switch
                // shown again.
                settingFragment.getBinding().progressBarTwo.setVisibility(4);
                settingFragment.getBinding().notificationSwitch.setVisibility(0);
                try {
                    // The response body is not read here; the stored flag is simply inverted, so
                    // true becomes false and the switch is unchecked. A null flag makes
                    // booleanValue() throw, which lands in the catch.
                    Boolean bool = settingFragment.getSharedInfo().isNotificationOn();
                    if (bool.booleanValue()) {
                        settingFragment.getSharedInfo().setNotificationOn(Boolean.FALSE);
                        settingFragment.getBinding().notificationSwitch.setChecked(false);
                    } else {
                        settingFragment.getSharedInfo().setNotificationOn(Boolean.TRUE);
                        settingFragment.getBinding().notificationSwitch.setChecked(true);
                    }
                    settingFragment.getBinding().notificationSwitch.setOnCheckedChangeListener(settingFragment);
                    return;
                } catch (Exception e) {
                    // Any failure reading or writing the flag shows the notification error and
                    // restores the spinner, switch and listener, as the success path does.
                    settingFragment.getLoadingfunctions().showMessage(settingFragment.getResources().getString(R.string.notification_error), Boolean.TRUE, settingFragment.getBinding().getRoot());
                    settingFragment.getBinding().progressBarTwo.setVisibility(4);
                    settingFragment.getBinding().notificationSwitch.setVisibility(0);
                    settingFragment.getBinding().notificationSwitch.setOnCheckedChangeListener(settingFragment);
                    return;
                }
            default:
                String str2 = (String) obj;
                // The logout spinner is hidden before parsing, so it stays hidden even when
                // parsing fails.
                settingFragment.getBinding().progressBarOne.setVisibility(4);
                try {
                    // Both values of "error" lead to the same sign-out: stored info cleared,
                    // LoginActivity started and host activity finished. Only unparsable JSON or a
                    // missing or non-boolean "error" key reaches the catch.
                    if (new JSONObject(str2).getBoolean("error")) {
                        settingFragment.getSharedInfo().clear();
                        Activity activity = settingFragment.getActivity();
                        // If the fragment is no longer attached, getActivity() is null and the
                        // Intent is built with a null context.
                        Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, LoginActivity.class);
                        settingFragment.startActivity(intent);
                        Activity hostActivity = settingFragment.getActivity();
                        if (hostActivity != null) {
                            // Finishing the host activity takes it out of the back stack, so back
                            // navigation does not return to the signed-out screen.
                            hostActivity.finish();
                        }
                    } else {
                        settingFragment.getSharedInfo().clear();
                        Activity activity = settingFragment.getActivity();
                        Intent intent2 = new Intent(activity != null ? activity.getApplicationContext() : context, LoginActivity.class);
                        settingFragment.startActivity(intent2);
                        Activity hostActivity = settingFragment.getActivity();
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }
                    }
                    return;
                } catch (Exception e2) {
                    settingFragment.getLoadingfunctions().showMessage(settingFragment.getResources().getString(R.string.logout_error), Boolean.TRUE, settingFragment.getBinding().getRoot());
                    return;
                }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int i = this.mode;
        SettingFragment settingFragment = this.host;
        switch (i) {
            case 1:
                // Case 1 reports a notification error and restores the spinner, switch and
                // listener; every other mode hides the logout spinner and reports a connection
                // error.
                settingFragment.getLoadingfunctions().showMessage(settingFragment.getResources().getString(R.string.notification_error), Boolean.TRUE, settingFragment.getBinding().getRoot());
                settingFragment.getBinding().progressBarTwo.setVisibility(4);
                settingFragment.getBinding().notificationSwitch.setVisibility(0);
                settingFragment.getBinding().notificationSwitch.setOnCheckedChangeListener(settingFragment);
                return;
            default:
                settingFragment.getBinding().progressBarOne.setVisibility(4);
                settingFragment.getLoadingfunctions().showMessage(settingFragment.getResources().getString(R.string.logout_error_connection), Boolean.TRUE, settingFragment.getBinding().getRoot());
                return;
        }
    }
}
