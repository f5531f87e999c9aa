/*
 * Click handler for a notification row. It looks up the item at the position fixed at construction
 * and passes that item and the row layout to NotificationAdapter3.openNotification. A
 * JSONException from that call is printed and otherwise ignored.
 */
package app.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONException;

public class ItemClickListener implements View.OnClickListener {
    public final NotificationAdapter3 owner;
    public final int position;
    public final RelativeLayout layout;

    public ItemClickListener(NotificationAdapter3 notificationAdapter3, int i, RelativeLayout relativeLayout) {
        this.owner = notificationAdapter3;
        this.position = i;
        this.layout = relativeLayout;
    }

    @Override
    public void onClick(View v) {
        try {
            NotificationAdapter3.openNotification(this.owner, this.owner.items.get(this.position), this.layout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
