/*
 * Handles taps on the SettingFragment screen, with kind selecting the action. Kind 0 asks for
 * logout confirmation, handled by DialogButtonListener kind 2. Kind 1 flips the notification
 * switch. Kinds 2 and 3 open the terms and privacy URLs from string resources. Kind 4 opens
 * password change only when the fragment allows it. Kind 5 opens language selection with an extra
 * that tells where the user came from. Any other kind attaches a chat-switch dialog to the
 * toolbar's account button.
 */
package app.home2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ChangeLanguage;
import com.jalrarix.platforms.school.ChangePasswordStudent;

import kotlin.jvm.internal.Intrinsics;
import app.dashboard.TutorialClickListener;
import app.tutorial.SwitchChatDialog;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingFragment fragment;

    /**
     * The switch has only a default case, so every kind stores the fragment.
     */
    public SettingsClickListener(SettingFragment settingFragment, int i) {
        this.kind = i;
        switch (i) {
            default:
                this.fragment = settingFragment;
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // context stays null and is passed to the Intent and dialog constructors only when the
        // fragment has no activity.
        Context context = null;
        switch (i) {
            case 0: {
                SettingFragment fragment = this.fragment;
                int flags = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext(), R.style.MyDialogTheme);
                String message = fragment.getResources().getString(R.string.confirmation_logout);
                dialogBuilder.setMessage(message);
                // The Yes button gets DialogButtonListener kind 2, which reaches that class's
                // default branch and calls logout. The No button has no listener, so it just
                // closes the dialog.
                dialogBuilder.setPositiveButton(fragment.getResources().getString(R.string.confirmation_yes), new DialogButtonListener(fragment, 2));
                dialogBuilder.setNegativeButton(fragment.getResources().getString(R.string.confirmation_no), (DialogInterface.OnClickListener) null);
                dialogBuilder.show();
                return;
            }
            case 1: {
                SettingFragment fragment = this.fragment;
                int flags = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // toggle inverts the checked state. Whichever checked-change listener is attached
                // at that moment is notified, the same way as for a direct tap on the switch.
                fragment.getBinding().notificationSwitch.toggle();
                return;
            }
            case 2: {
                Fragment fragment = this.fragment;
                int flags = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The address comes from a string resource and is opened with a generic
                // ACTION_VIEW intent.
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.getResources().getString(R.string.api_term_use))));
                return;
            }
            case 3: {
                Fragment fragment = this.fragment;
                int flags = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.getResources().getString(R.string.api_privacy_policy))));
                return;
            }
            case 4: {
                SettingFragment fragment = this.fragment;
                int flags = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // canChangePassword is read from the fragment. When it is false, a no-permission
                // message is shown on the fragment's root view and no activity starts.
                if (fragment.canChangePassword) {
                    Intent intent = new Intent(fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : context, ChangePasswordStudent.class);
                    fragment.startActivity(intent);
                    return;
                }
                fragment.getLoadingfunctions().showMessage(fragment.getResources().getString(R.string.no_permission_option), Boolean.TRUE, fragment.getBinding().getRoot());
                return;
            }
            case 5: {
                SettingFragment fragment = this.fragment;
                int flags = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent(fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : context, ChangeLanguage.class);
                // The from extra is employeepage when shared info holds token_instructor, and
                // student_settings otherwise.
                if (fragment.getSharedInfo().hasKey("token_instructor")) {
                    intent.putExtra("from", "employeepage");
                } else {
                    intent.putExtra("from", "student_settings");
                }
                // The intent is started through the activity, so nothing opens while the fragment
                // is detached.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().startActivity(intent);
                    return;
                }
                return;
            }
            default: {
                SettingFragment fragment = this.fragment;
                int flags = SettingFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // No dialog is shown on this click. A new SwitchChatDialog is created and attached
                // through a TutorialClickListener to the switchAccount button, replacing any
                // listener that button had.
                SwitchChatDialog switchChatDialog = new SwitchChatDialog(fragment.getActivity(), fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : context);
                fragment.getBinding().toolbarInclude.switchAccount.setOnClickListener(new TutorialClickListener(fragment, switchChatDialog));
                return;
            }
        }
    }
}
