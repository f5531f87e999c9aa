/*
 * The token is stored in mobileToken before sendMobileToken runs. A JSONException from that call
 * is printed, and the token stays stored.
 */
package scanner.qr;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrarix.platforms.owner.OwnerMainActivity;

import org.json.JSONException;

/** Hands the owner home the messaging token and registers it with the server. */
public class MobileTokenListener implements OnSuccessListener<String> {
    public final OwnerMainActivity activity;

    public MobileTokenListener(OwnerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String token) {
        activity.mobileToken = token;
        try {
            activity.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
