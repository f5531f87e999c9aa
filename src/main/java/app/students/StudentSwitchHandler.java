/*
 * Keeps the Host whose picker the chosen student fills.
 */
package app.students;

import android.app.Dialog;
import android.widget.TextView;

import app.listeners.ChatSwitchListener;

/** Select mode of the student list: the chosen student fills the host's picker. */
public class StudentSwitchHandler implements ChatSwitchListener {

    public final Host host;

    public StudentSwitchHandler(Host host) {
        this.host = host;
    }

    /** A screen's student picker: the name shown, the chosen student's id and the picker dialog. */
    public static class Host {
        /**
         * All three fields are public and unset at first, so each stays null until the screen
         * assigns it.
         */
        public TextView studentNameView;
        public String selectedStudentId;
        public Dialog studentPicker;
    }
}
