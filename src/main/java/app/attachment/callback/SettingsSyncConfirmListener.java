/*
 * Confirm listener that shows logoutProgress and then calls the activity's logout. If logout
 * throws a JSONException, the stack trace is printed and the progress indicator stays visible.
 */
package app.attachment.callback;

import android.content.DialogInterface;
import android.view.View;

import com.jalrarix.platforms.school.SettingActivity;

import org.json.JSONException;

/**
 * Confirm listener that shows the logout progress indicator
 * and initiates logout.
 */
public class SettingsSyncConfirmListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public SettingsSyncConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logoutProgress.setVisibility(View.VISIBLE);
        try {
            activity.logout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
