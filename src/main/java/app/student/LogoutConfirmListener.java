/*
 * Positive-button handler for the logout confirmation dialog: it shows the fragment's logout
 * spinner, starts its logout request and prints any JSONException raised while building that
 * request.
 */
package app.student;

import android.content.DialogInterface;
import android.view.View;

import org.json.JSONException;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final StudentSettingsFragment fragment;

    public LogoutConfirmListener(StudentSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        fragment.logoutProgress.setVisibility(View.VISIBLE);
        try {
            fragment.logout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
