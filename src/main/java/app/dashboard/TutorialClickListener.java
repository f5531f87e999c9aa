package app.dashboard;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.tutorial.SwitchChatDialog;

/** Opens the child picker dialog from a screen's switch button. */
public final class TutorialClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final SwitchChatDialog dialog;

    public TutorialClickListener(Fragment fragment, SwitchChatDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
