package app.crashlytics;

import android.util.Log;

import app.tasks.AsyncResult;
import app.tasks.CompletionStep;

public class SettingsFetchCallback implements CompletionStep<Void, Object> {
    public SettingsFetchCallback(SettingsController controller) {
    }

    @Override
    public Object onComplete(AsyncResult<Void> result) throws Exception {
        // A failed fetch is only logged. The step always returns null, so the error goes no
        // further.
        if (!result.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", result.getError());
        }

        return null;
    }
}
