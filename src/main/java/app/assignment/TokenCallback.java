package app.assignment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.Instructor.Java.instactivities.MainInstructor;

import org.json.JSONException;

public class TokenCallback implements w6.f_2 {
    public final MainInstructor host;

    public TokenCallback(MainInstructor host) {
        this.host = host;
    }

    @Override
    public void a(Object o) {
        // The argument o is ignored; mobileToken is set before registering, and a JSONException
        // there is only logged.
        host.mobileToken = FirebaseMessaging.c().e().toString();
        try {
            host.registerMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
