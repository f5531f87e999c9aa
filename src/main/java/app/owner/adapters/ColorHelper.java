package app.owner.adapters;

import android.app.Activity;
import android.widget.TextView;

/**
 * Small color helper to apply predefined color resources to TextViews.
 */
public final class ColorHelper {

    @SuppressWarnings("deprecation")
    public static void setTextColorRes(final Activity activity, final int colorRes, final TextView tv) {
        // Resources.getColor(int) without a theme is deprecated, hence the suppression. colorRes
        // must be a color resource id.
        tv.setTextColor(activity.getResources().getColor(colorRes));
    }
}
