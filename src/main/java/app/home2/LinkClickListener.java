/*
 * Opens the banner's url when tapped, choosing between the in-app web screen and an external
 * browser by mode.
 */
package app.home2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrarix.platforms.school.WebView;

/** The home banner's link: mode 1 opens it in the app's web page screen, mode 0 in the browser. */
public final class LinkClickListener implements View.OnClickListener {
    public final String url;
    public final HomeFragment fragment;
    public final int mode;

    public LinkClickListener(String url, HomeFragment fragment, int mode) {
        this.url = url;
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 1, not only 0, takes the browser branch below.
        if (mode == 1) {
            Intent intent = new Intent(fragment.requireContext(), WebView.class);
            intent.putExtra("ramadan_url", url);
            intent.putExtra("toolbar_title", "");
            fragment.startActivity(intent);
        } else {
            // Uri.parse accepts any text, so a url that no app can handle fails only when the
            // activity starts.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
