package app.crashlytics;

import app.settings.SettingsProvider;
import app.tasks.AsyncResult;
import app.tasks.SuccessStep;

public class UnsentReportsSender implements SuccessStep {
    public final SettingsProvider settingsProvider;

    /**
     * The controller argument is not kept.
     */
    public UnsentReportsSender(SettingsController data, SettingsProvider provider) {
        this.settingsProvider = provider;
    }

    @Override
    public AsyncResult onSuccess(Object result) throws Exception {
        // Ignores the previous result and hands back the fetch task, so the chain continues with
        // its outcome.
        return this.settingsProvider.fetchSettings();
    }
}
