/*
 * Shows a message as a long-duration Snackbar anchored to a given view, with its background taken
 * from the message_error or message_info colour resource. Both show overloads forward to
 * showMessage, and the two-argument one always uses the information colour.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalrarix.platforms.R;

/** Shows a short message as a Snackbar on the given layout, coloured for errors or information. */
public class MessageHelper {

    public Context context;
    public Activity activity;

    public MessageHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * A null isError shows the information colour, because Boolean.TRUE.equals is false for null.
     * The colour comes from the layout's own context, so the stored context and activity fields
     * are not read here.
     */
    public void showMessage(String message, Boolean isError, View layout) {
        Snackbar snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(layout.getContext(),
                Boolean.TRUE.equals(isError) ? R.color.message_error : R.color.message_info));
        snackbar.show();
    }

    public void show(String message, Boolean isError, View layout) {
        showMessage(message, isError, layout);
    }

    public void show(String message, View layout) {
        showMessage(message, false, layout);
    }
}
