/*
 * Sets a TextView's text to a string resource looked up through the activity's resources.
 */
package app.adapters;

import android.app.Activity;
import android.widget.TextView;

public final class TextResourceUtils {

    public static void setTextFromResource(Activity activity, int resId, TextView view) {
        view.setText(activity.getResources().getString(resId));
    }
}
