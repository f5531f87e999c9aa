package app.attachment.callback;

import android.content.DialogInterface;

import com.jalrarix.platforms.school.NotificationList;

import org.json.JSONException;

/**
 * Positive-button click listener for the notification delete confirmation dialog.
 * Stores the notification index at construction time and calls
 * NotificationList.deleteNotification(index) when confirmed.
 */
public class NotificationDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final NotificationList list;
    /**
     * This index is captured when the dialog is created. If the list changes before confirmation,
     * it points at whatever entry holds that index then.
     */
    public final int position;

    public NotificationDeleteConfirmListener(NotificationList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            list.deleteNotification(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
