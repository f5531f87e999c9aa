/*
 * Bridges the logout confirmation dialog's positive button to the navigation adapter, which sends
 * the logout request; a JSON error while building that request is only printed.
 */
package app.dashboard2;

import android.content.DialogInterface;

import org.json.JSONException;

/**
 * When the user confirms logout, the adapter's logout routine runs.
 */
public class LogoutListener implements DialogInterface.OnClickListener {
    public final NavigationAdapter adapter;

    public LogoutListener(NavigationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            adapter.logout();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
