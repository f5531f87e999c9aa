/*
 * Main-screen version of the token callbacks: it saves the received token in mobileToken, then
 * calls sendMobileToken.
 */
package app.attachment.callback;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalrarix.platforms.school.MainActivity;

import org.json.JSONException;

public class MainTokenCallback implements OnSuccessListener<String> {
    public final MainActivity activity;

    public MainTokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        // Assigned before the send, which takes no argument, so the token must already be in
        // place.
        activity.mobileToken = s;
        try {
            activity.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
