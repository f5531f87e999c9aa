/*
 * A success step in a Play services task chain that takes the settings response from the previous
 * task and runs SettingsController's auto-configuration on it. It uses the controller, identifier,
 * provider and executor captured at construction. A failure is logged and rethrown, so the
 * resulting task fails.
 */
package app.crashlytics;

import android.util.Log;

import java.util.concurrent.Executor;

import app.settings.SettingsProvider;
import app.settingsmodel.SettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;

public class SettingsAutoConfigurer implements SuccessContinuation {

    public final SettingsController settingsController;
    public final String identifier;
    public final SettingsProvider settingsProvider;
    public final Executor executor;

    public SettingsAutoConfigurer(
            SettingsController settingsController,
            String identifier,
            SettingsProvider settingsProvider,
            Executor executor) {
        this.settingsController = settingsController;
        this.identifier = identifier;
        this.settingsProvider = settingsProvider;
        this.executor = executor;
    }

    @Override
    public Task then(Object result) throws Exception {
        // A result that is not a SettingsResponse throws ClassCastException here, outside the try,
        // so it is not logged below.
        SettingsResponse response = (SettingsResponse) result;
        try {
            SettingsController.performAutoConfiguration(settingsController, response, identifier, settingsProvider, executor, true);
            return null;
        } catch (Exception e) {
            // Rethrowing after logging keeps the failure on the task instead of hiding it.
            Log.e("FirebaseCrashlytics", "Error performing auto configuration.", e);
            throw e;
        }
    }
}
