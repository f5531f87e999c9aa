/*
 * Looks up a drawable by resource id through ContextCompat, which resolves it against the
 * context's theme on every API level, and sets it as the view's background.
 */
package app.assignments;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Sets a view's background from a drawable resource. */
public final class ViewStyler {

    /**
     * Has no instances; only the static method is called.
     */
    private ViewStyler() {
    }

    public static void setBackground(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
