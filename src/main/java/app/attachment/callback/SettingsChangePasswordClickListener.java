package app.attachment.callback;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ChangePasswordStudent;
import com.jalrarix.platforms.school.SettingActivity;

/**
 * Click listener for the "Change Password" settings row.
 * If password changing is allowed, navigates to ChangePasswordStudent.
 * Otherwise shows a "no permission" message via messenger.
 */
public class SettingsChangePasswordClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingsChangePasswordClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Navigation depends on canChangePass. overridePendingTransition is called immediately
        // after startActivity so the slide-up animation applies to this transition.
        if (activity.canChangePass) {
            Intent passwordIntent = new Intent(activity.getApplicationContext(), ChangePasswordStudent.class);
            activity.startActivity(passwordIntent);
            activity.hostActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
        } else {
            // Without permission, the user stays on the settings screen and the message is shown
            // over rootLayout.
            activity.messenger.showMessage(
                    activity.getResources().getString(R.string.no_permission_option),
                    true,
                    activity.rootLayout);
        }
    }
}
