package app.assignment;

import com.jalrarix.platforms.Instructor.Java.instactivities.MainInstructor;

import org.json.JSONException;

public class TokenCallback implements com.google.android.gms.tasks.OnSuccessListener<String> {
    public final MainInstructor host;

    public TokenCallback(MainInstructor host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String o) {
        // mobileToken is set before registering, and a JSONException there is only logged.
        host.mobileToken = o;
        try {
            host.registerMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
