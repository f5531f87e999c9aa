package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.EdubaVideoCallMeetings;

/**
 * EdubaVideoCallMeetingsCloseDialogListener
 * Handles close button clicks in video call dialogs
 * Closes the activity when a user chooses to exit the video call screen
 */
public class EdubaVideoCallMeetingsCloseDialogListener implements DialogInterface.OnClickListener {

    /** Reference to the parent EdubaVideoCallMeetings activity */
    public final EdubaVideoCallMeetings meetings;

    /**
     * Constructor for EdubaVideoCallMeetingsCloseDialogListener
     * @param edubaVideoCallMeetings Reference to the parent activity
     */
    public EdubaVideoCallMeetingsCloseDialogListener(EdubaVideoCallMeetings edubaVideoCallMeetings) {
        this.meetings = edubaVideoCallMeetings;
    }

    /**
     * Any button bound to this listener closes the whole meetings screen, not just the dialog.
     */
    @Override
    /**
     * Handles the click event by finishing the activity
     * @param dialogInterface The dialog that received the click
     * @param i The button that was clicked
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        // Close the activity
        meetings.finish();
    }
}
