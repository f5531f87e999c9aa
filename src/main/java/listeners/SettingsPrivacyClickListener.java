/*
 * Each click builds an ACTION_VIEW intent from the URL in the api_privacy_policy string resource.
 * It starts that intent from the held activity, so the system opens whichever app handles the
 * link.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrarix.platforms.R;

/** Opens the privacy policy page in the browser. */
public class SettingsPrivacyClickListener implements View.OnClickListener {

    public final Activity activity;

    public SettingsPrivacyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.api_privacy_policy))));
    }
}
