/*
 * Opens a URL in the in-app WebView screen, passing the url as ramadan_url and the title as
 * toolbar_title. One class serves three owner types. Each constructor fixes mode to match its
 * owner, and onClick casts owner back by mode; since both are final and set together, the cast
 * always matches. Mode 1 uses the MainActivityParents activity itself as the context, while the
 * two fragment modes use their activity's application context, or null without an activity.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.Parents.Views.MainActivityParents;

import app.home2.HomeFragment;

public final class WebViewClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed Object because it holds one of three owner types; it is read only after the cast for
     * the matching mode.
     */
    public final Object owner;
    public final String url;
    public final String title;

    @Override
    public final void onClick(View view) {
        int defaultMode = mode;
        Context context = null;
        switch (defaultMode) {
            case 0: {
                HomeInstructorFragment owner = (HomeInstructorFragment) this.owner;
                String url = this.url;
                String title = this.title;
                int i = HomeInstructorFragment.DEFAULT_MODE;
                Activity activity = owner.getActivity();
                Intent w0 = new Intent(activity != null ? activity.getApplicationContext() : context, com.jalrarix.platforms.school.WebView.class);
                w0.putExtra("ramadan_url", url);
                w0.putExtra("toolbar_title", title);
                owner.startActivity(w0);
                break;
            }
            case 1: {
                MainActivityParents owner = (MainActivityParents) this.owner;
                String url = this.url;
                String title = this.title;
                int i = MainActivityParents.DEFAULT_INDEX;

                Intent w0 = new Intent(owner, com.jalrarix.platforms.school.WebView.class);
                w0.putExtra("ramadan_url", url);
                w0.putExtra("toolbar_title", title);
                owner.startActivity(w0);
                break;
            }
            // Mode 2, which only the HomeFragment constructor sets.
            default: {
                HomeFragment owner = (HomeFragment) this.owner;
                String url = this.url;
                String title = this.title;
                int i = HomeFragment.DEFAULT_CODE;
                Activity activity = owner.getActivity();
                Intent w0 = new Intent(activity != null ? activity.getApplicationContext() : context, com.jalrarix.platforms.school.WebView.class);
                w0.putExtra("ramadan_url", url);
                w0.putExtra("toolbar_title", title);
                owner.startActivity(w0);
            }
        }
    }

    /**
     * The constructors assign modes 1, 0 and 2. A new owner type needs its own constructor and a
     * branch with a distinct mode.
     */
    public WebViewClickListener(MainActivityParents owner, String url, String title) {
        this.mode = 1;
        this.owner = owner;
        this.url = url;
        this.title = title;
    }

    public WebViewClickListener(HomeInstructorFragment owner, String url, String title) {
        this.mode = 0;
        this.owner = owner;
        this.url = url;
        this.title = title;
    }

    public WebViewClickListener(HomeFragment owner, String url, String title) {
        this.mode = 2;
        this.owner = owner;
        this.url = url;
        this.title = title;
    }
}
