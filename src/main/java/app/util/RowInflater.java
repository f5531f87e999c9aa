/*
 * Wraps LayoutInflater in one static call.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The app's row inflater: inflates a layout for a list row from the parent's context. */
public final class RowInflater {

    /**
     * The context comes from parent, while root and attach pass through unchanged; with attach
     * true, inflate returns root rather than the new view.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
