/*
 * Handles the buttons of SettingFragment dialogs, choosing the action by kind. Kind 0 confirms a
 * notification change by starting fragment.toggleMobileToken with a progress bar. Kind 1 puts the
 * notification switch back to its earlier state and dismisses the dialog. Any other kind shows
 * progress and calls logout; SettingsClickListener passes 2 for its logout confirmation.
 */
package app.home2;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                SettingFragment fragment = this.fragment;
                int i = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The switch has no change listener while the token request starts, and this
                // branch also returns with it set to null.
                fragment.getBinding().notificationSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                // The progress bar takes the switch's place. 4 is View.INVISIBLE, so the switch
                // keeps its layout space.
                fragment.getBinding().progressBarTwo.setVisibility(0);
                fragment.getBinding().notificationSwitch.setVisibility(4);
                try {
                    fragment.toggleMobileToken();
                } catch (JSONException e) {
                    fragment.getBinding().progressBarTwo.setVisibility(4);
                    fragment.getBinding().notificationSwitch.setVisibility(0);
                    e.printStackTrace();
                }
                fragment.getBinding().notificationSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                return;
            }
            case 1: {
                SettingFragment fragment = this.fragment;
                int i = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Detaching the fragment as listener means the setChecked call below does not
                // reach the fragment's onCheckedChanged. The listener is reattached afterwards.
                fragment.getBinding().notificationSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                // revert the switch to its previous state
                if (fragment.getBinding().notificationSwitch.isChecked()) {
                    fragment.getBinding().notificationSwitch.setChecked(false);
                } else {
                    fragment.getBinding().notificationSwitch.setChecked(true);
                }
                fragment.getBinding().notificationSwitch.setOnCheckedChangeListener(fragment);
                dialog.dismiss();
                return;
            }
            default: {
                SettingFragment fragment = this.fragment;
                int i = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The progress bar is shown before logout is called. If logout throws
                // JSONException, the trace is only printed and nothing is hidden again.
                fragment.getBinding().progressBarOne.setVisibility(0);
                try {
                    fragment.logout();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    public DialogButtonListener(SettingFragment settingFragment, int i) {
        this.kind = i;
        this.fragment = settingFragment;
    }
}
