package app.attachment.callback;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubaVideoCallMeetings;

import org.json.JSONException;

/**
 * EdubaVideoCallMeetingsLoadDialogListener
 * Dialog button listener in the video call meetings activity
 * Initializes notification manager and progress dialog before sending the request
 */
public class EdubaVideoCallMeetingsLoadDialogListener implements DialogInterface.OnClickListener {

        /** Reference to the parent EdubaVideoCallMeetings activity */
        public final EdubaVideoCallMeetings meetings;

        /**
         * Constructor for EdubaVideoCallMeetingsLoadDialogListener
         * @param edubaVideoCallMeetings Reference to the parent activity
         */
        public EdubaVideoCallMeetingsLoadDialogListener(EdubaVideoCallMeetings edubaVideoCallMeetings) {
            this.meetings = edubaVideoCallMeetings;
        }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Initialize system notification manager
        meetings.notificationManager = (NotificationManager) meetings.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Set up and show a spinner progress dialog
        meetings.progressDialog = new ProgressDialog(meetings);
        // A new spinner dialog is created on each click and stored in meetings.progressDialog,
        // replacing any earlier reference. It is shown before endLiveSession runs.
        meetings.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        meetings.progressDialog.setTitle(meetings.getResources().getString(R.string.conference_load));
        meetings.progressDialog.setMessage(meetings.getResources().getString(R.string.conference_load_cancel));
        meetings.progressDialog.show();

        try {
            meetings.endLiveSession();
        } catch (JSONException e) {
            // JSON errors are ignored
        }
    }
}
