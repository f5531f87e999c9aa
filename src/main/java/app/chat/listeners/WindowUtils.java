/*
 * Replaces a window's background with a plain ColorDrawable of the given ARGB color.
 */
package app.chat.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class WindowUtils {

    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
