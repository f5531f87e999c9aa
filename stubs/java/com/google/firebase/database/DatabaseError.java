/* Stand-in for Firebase's realtime database, not served here (see FirebaseDatabase). */
package com.google.firebase.database;

public class DatabaseError {
    /**
     * No code or message, unlike the real error.
     */
    DatabaseError() {
    }
}
