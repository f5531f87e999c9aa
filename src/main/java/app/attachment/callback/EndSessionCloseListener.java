/*
 * Dialog button handler that finishes the end-session conference activity whichever button it is
 * attached to; the button index is not consulted.
 */
package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.EndSessionConference;

public class EndSessionCloseListener implements DialogInterface.OnClickListener {
    public final EndSessionConference conference;

    public EndSessionCloseListener(EndSessionConference endSessionConference) {
        this.conference = endSessionConference;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.conference.finish();
    }
}
