/*
 * Closes the NoteBookResultList on click, with no animation for the screen that appears and a
 * fade-out for the one leaving.
 */
package app.assignment;

import android.view.View;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookResultList;

public class CloseClickListener implements View.OnClickListener {
    public final NoteBookResultList host;

    public CloseClickListener(NoteBookResultList host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.finish();
        host.overridePendingTransition(0, android.R.anim.fade_out);
    }

}
