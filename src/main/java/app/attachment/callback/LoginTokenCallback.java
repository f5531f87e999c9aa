/*
 * Stores the token handed over by the Play services task on the login screen, then calls
 * sendMobileToken and prints any JSONException.
 */
package app.attachment.callback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrarix.platforms.school.LoginActivity;

import org.json.JSONException;

public class LoginTokenCallback implements OnSuccessListener<String> {
    public final LoginActivity activity;

    public LoginTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The token the messaging library handed over is registered with the server.
     */
    @Override
    public void onSuccess(String s) {
        // Set first, because sendMobileToken takes no argument and the token reaches it only
        // through the activity.
        activity.mobileToken = s;
        try {
            activity.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
