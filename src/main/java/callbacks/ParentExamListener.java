/*
 * Opens a fixed url on a click, either in the app's own screen or through an ACTION_VIEW intent to
 * whatever app handles it.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.school.WebView;

/**
 * The parent home banner's link: mode 1 opens it in the app's web page screen, mode 0 in the
 * browser.
 */
public final class ParentExamListener implements View.OnClickListener {
    public final String url;
    public final MainActivityParents activity;
    public final int mode;

    public ParentExamListener(String url, MainActivityParents activity, int mode) {
        this.url = url;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 1 stays in the app; any other value goes to the system. If no app can open the
        // url, startActivity throws ActivityNotFoundException.
        if (mode == 1) {
            Intent intent = new Intent(activity, WebView.class);
            // The url travels under the ramadan_url extra, together with an empty toolbar title.
            intent.putExtra("ramadan_url", url);
            intent.putExtra("toolbar_title", "");
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
