/*
 * Dialog button handler that ends a conference session. It gets the notification manager, shows a
 * spinning progress dialog and asks the conference screen to send the end-session request.
 */
package app.attachment.callback;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EndSessionConference;

import org.json.JSONException;

public class ConferenceStartListener implements DialogInterface.OnClickListener {
    public final EndSessionConference conference;

    public ConferenceStartListener(EndSessionConference conference) {
        this.conference = conference;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //Open  loading progress bar
        conference.notificationManager = (NotificationManager) conference.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress dialog goes into conference.progressDialog, a field shared with the screen,
        // and each click replaces any earlier one.
        conference.progressDialog = new ProgressDialog(conference);
        conference.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        conference.progressDialog.setTitle(conference.getResources().getString(R.string.conference_load));
        conference.progressDialog.setMessage(conference.getResources().getString(R.string.conference_load_cancel));
        conference.progressDialog.show();
        try {
            // If the request cannot be built, the JSONException is swallowed and the progress
            // dialog stays open.
            conference.sendEndSession();
        } catch (JSONException ignored){

        }
    }
}
