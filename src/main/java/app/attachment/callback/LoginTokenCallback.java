package app.attachment.callback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.school.LoginActivity;

import org.json.JSONException;

public class LoginTokenCallback implements w6.f_2 {
    public final LoginActivity activity;

    public LoginTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument s is ignored. The token string comes from the FirebaseMessaging call below.
     */
    @Override
    public void a(Object s) {
        activity.mobileToken = FirebaseMessaging.c().e().toString();
        try {
            // mobileToken is assigned before the send. A JSON error is only logged.
            activity.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
