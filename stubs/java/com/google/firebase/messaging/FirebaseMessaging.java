/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging).
 * The real library gets its token from Google's servers through Play services, neither of which can
 * be reached here. This one hands out a token made once per installation and kept in the app's
 * SharedPreferences, as the real one keeps its token until the app is reinstalled.
 */
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        Context app = currentApplication();
        if (instance == null || instance.context != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** The installation's registration token. */
    public Task<String> getToken() {
        // Kept until app data is cleared and never rotated, whereas the servers may replace the
        // real token.
        SharedPreferences store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = "fcm-" + UUID.randomUUID();
            store.edit().putString("token", token).apply();
        }
        // Complete from the start; the real task completes only after the servers answer.
        return Tasks.forResult(token);
    }

    /** The real library finds the app through its content provider; the stand-in asks the framework. */
    private static Context currentApplication() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
