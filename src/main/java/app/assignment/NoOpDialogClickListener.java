package app.assignment;

import android.content.DialogInterface;

import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;

/**
 * A DialogInterface.OnClickListener that performs no operation when a dialog button is clicked.
 */
public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is accepted but not stored.
     */
    public NoOpDialogClickListener(SendNotfAssign sendNotfAssign) {

    }

    /**
     * Nothing is done here for any button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
