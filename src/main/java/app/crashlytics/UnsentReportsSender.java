/*
 * A success step that ignores the previous task's result and chains to the task returned by the
 * provider's fetchSettings. The controller argument is not stored.
 */
package app.crashlytics;

import app.settings.SettingsProvider;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;

public class UnsentReportsSender implements SuccessContinuation {
    public final SettingsProvider settingsProvider;

    public UnsentReportsSender(SettingsController data, SettingsProvider provider) {
        this.settingsProvider = provider;
    }

    @Override
    public Task then(Object result) throws Exception {
        return this.settingsProvider.fetchSettings();
    }
}
