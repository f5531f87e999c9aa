/*
 * Stand-in for Firebase's realtime database (com.google.firebase.database), which no registry here
 * serves: the members the app calls, doing the work over the database's REST form (GET and PUT of
 * <url>/<path>.json) against the server at the given url, on this machine.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final String url;

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Needs no FirebaseApp; the real getInstance throws when the default app is not initialized.
     */
    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = INSTANCES.get(url);
        if (database == null) {
            database = new FirebaseDatabase(url);
            INSTANCES.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
