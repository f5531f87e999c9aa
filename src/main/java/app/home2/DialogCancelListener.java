/*
 * When a SettingFragment dialog is cancelled, this puts the notification switch back to the state
 * it had before the change, without notifying the fragment, then dismisses the dialog.
 */
package app.home2;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final SettingFragment fragment;

    public DialogCancelListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SettingFragment fragment = this.fragment;
        int i = SettingFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The listener is removed first, so setChecked below does not call the fragment's
        // onCheckedChanged and start another change.
        fragment.getBinding().notificationSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        // revert the switch to its previous state
        if (fragment.getBinding().notificationSwitch.isChecked()) {
            fragment.getBinding().notificationSwitch.setChecked(false);
        } else {
            fragment.getBinding().notificationSwitch.setChecked(true);
        }
        // The fragment is attached again, so later taps by the user reach it as usual.
        fragment.getBinding().notificationSwitch.setOnCheckedChangeListener(fragment);
        dialogInterface.dismiss();
    }
}
