package app.owner.adapters;

import android.app.Activity;

/** Case-insensitive comparison of a text with a string resource. */
public final class ResourceUtils {

    /**
     * Throws if textToTest is null; the resource string may differ in case.
     */
    public static boolean matchesStringResource(Activity activity, int resId, String textToTest){
        return textToTest.equalsIgnoreCase(activity.getResources().getString(resId));
    }

}
