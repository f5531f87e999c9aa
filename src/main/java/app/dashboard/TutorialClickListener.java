/*
 * Handles clicks for two kinds of view: each constructor fills one pair of fields and leaves the
 * other pair null. A non-null dialog means switch-button mode. Otherwise the listener serves a
 * quick action tile: it asks its QuickActionsAdapter whether tiles are enabled, maps the action
 * code to a screen and starts that screen with the adapter's current section.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import actions.ActionData;
import app.model.SectionItem;
import app.tutorial.SwitchChatDialog;

import com.jalrarix.platforms.Instructor.Java.instactivities.MakeAttendance;
import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookList;
import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;

/**
 * Opens the child picker dialog from a screen's switch button, or, for a quick action tile, the
 * action's screen for the section picked above the tiles (nothing before a section is picked).
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final SwitchChatDialog dialog;
    public final QuickActionsAdapter adapter;
    public final ActionData action;

    public TutorialClickListener(Fragment fragment, SwitchChatDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.adapter = null;
        this.action = null;
    }

    public TutorialClickListener(QuickActionsAdapter adapter, ActionData action) {
        this.fragment = null;
        this.dialog = null;
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.show();
            return;
        }
        // When the adapter reports tiles disabled, the click does nothing, and no action code is
        // compared.
        if (!adapter.getEnabled()) {
            return;
        }
        Class<?> screen = null;
        // Codes are compared case-insensitively and the first match wins; a code that matches none
        // of the three leaves screen null, and nothing starts.
        if (ResourceStringChecker.INSTANCE.matchesResource(view.getContext(), R.string.attendances_quick_action, action.getActionCode(), true)) {
            screen = MakeAttendance.class;
        } else if (ResourceStringChecker.INSTANCE.matchesResource(view.getContext(), R.string.assignments_quick_action, action.getActionCode(), true)) {
            screen = NoteBookList.class;
        } else if (ResourceStringChecker.INSTANCE.matchesResource(view.getContext(), R.string.posts_quick_action, action.getActionCode(), true)) {
            screen = SendNotfAssign.class;
        }
        if (screen != null) {
            // The section is read at click time, so the extras reflect whichever section the
            // adapter holds now, not the one it held when the listener was made.
            SectionItem section = adapter.selectedObject;
            view.getContext().startActivity(new Intent(view.getContext(), screen).putExtra("id_course", section.courseId)
                    .putExtra("id_section", section.sectionId).putExtra("course_title", section.courseTitle)
                    .putExtra("section_title", section.sectionTitle));
        }
    }
}
