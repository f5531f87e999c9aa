/*
 * Confirm button of the logout dialog on the main screen; it asks the activity to request a logout
 * and only prints a JSONException.
 */
package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.MainActivity;

import org.json.JSONException;

public class MainLogoutListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.requestLogout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
