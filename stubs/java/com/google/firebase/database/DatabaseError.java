/* Stand-in for Firebase's realtime database, not served here (see FirebaseDatabase). */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
