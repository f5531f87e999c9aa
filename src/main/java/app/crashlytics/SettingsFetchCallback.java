/*
 * Runs after a settings fetch task finishes. It logs the failure cause if the task did not succeed
 * and returns null in every case, so the next step sees a result rather than an exception.
 */
package app.crashlytics;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;

public class SettingsFetchCallback implements Continuation<Void, Object> {
    public SettingsFetchCallback(SettingsController controller) {
    }

    @Override
    public Object then(Task<Void> result) throws Exception {
        if (!result.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", result.getException());
        }

        return null;
    }
}
