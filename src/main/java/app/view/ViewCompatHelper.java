/*
 * A static, non-instantiable wrapper that turns nested scrolling on or off for a view through
 * ViewCompat.
 */
package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    public static void setNestedScrolling(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
    }
}
