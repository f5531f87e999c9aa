/*
 * Click handler on the settings screen whose only action is to open the dialog from
 * showNotificationOffDialog.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.SettingActivity;

public class SettingsRefreshListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingsRefreshListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNotificationOffDialog();
    }
}
