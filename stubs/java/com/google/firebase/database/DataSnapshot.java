/* Stand-in for Firebase's realtime database, not served here (see FirebaseDatabase): one value read at a path. */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        // Only casts, where the real one maps objects onto bean classes.
        return type.cast(type == String.class ? value.toString() : value);
    }
}
