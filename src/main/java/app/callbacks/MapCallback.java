package app.callbacks;

import com.google.firebase.database.ValueEventListener;

/** A listener on the realtime database path where a bus's location is kept. */
public interface MapCallback extends ValueEventListener {
}
