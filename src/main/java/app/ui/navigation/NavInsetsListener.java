/*
 * Runs on every global layout of a NavigationView. It updates the view's at-top state, notifying
 * only when that state changes, then chooses whether to draw the top and bottom inset foregrounds.
 * The bottom inset depends on the hosting Activity's content height and its navigation bar colour.
 */
package app.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public class NavInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navView;

    public NavInsetsListener(NavigationView navView) {
        this.navView = navView;
    }

    @Override
    public void onGlobalLayout() {
        // getLocationOnScreen writes x and then y into j, so j[1] == 0 means the view's top edge
        // is at the top of the screen.
        navView.getLocationOnScreen(navView.j);
        final boolean isTop = navView.j[1] == 0;
        if (navView.g.atTop != isTop) {
            navView.g.atTop = isTop;
            navView.g.onAtTopChanged();
        }

        final boolean below = isTop && navView.m;
        navView.setDrawTopInsetForeground(below);

        // Unwrap the context until an Activity is found
        Context context = navView.getContext();
        Activity activity = null;
        // Unwraps nested ContextWrappers until an Activity appears. If the chain ends without one,
        // activity stays null and the bottom inset is left unchanged.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Window.getNavigationBarColor exists only from API 21.
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            // The bottom inset is drawn only when the view is as tall as the content area and the
            // navigation bar colour has any opacity, and also only when flag n is set.
            final boolean behindNavBar =
                    activity.findViewById(android.R.id.content).getHeight() == navView.getHeight();
            final boolean coloredNavBar = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            navView.setDrawBottomInsetForeground(behindNavBar && coloredNavBar && navView.n);
        }
    }
}
