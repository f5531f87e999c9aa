package app.attachment.callback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.school.MainActivity;

import org.json.JSONException;

public class MainTokenCallback implements w6.f_2 {
    public final MainActivity activity;

    public MainTokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object s) {
        // The argument s is ignored. The token string comes from the FirebaseMessaging call.
        activity.mobileToken = FirebaseMessaging.c().e().toString();
        try {
            // mobileToken is assigned before the send. A JSON error is only logged.
            activity.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
