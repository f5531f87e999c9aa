/*
 * Opens another app for a chosen shortcut card when its dialog button is clicked. The action
 * depends on the item's type, compared without regard to case: "2" opens the dialer with the
 * item's phone number, "3" opens a map at the item's coordinates, and "4" opens the item's url.
 * Any other type does nothing.
 */
package app.dashboard2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.models.CardItem2;

public class CallMapDialogListener implements DialogInterface.OnClickListener {

    public final DashboardAdapter3 adapter;
    public final CardItem2 item;

    public CallMapDialogListener(DashboardAdapter3 adapter, CardItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (item.type.equalsIgnoreCase("2")) {

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent dial_intent = new Intent(Intent.ACTION_DIAL);
            dial_intent.setData(Uri.parse("tel:" + item.phone));
            adapter.activity.startActivity(dial_intent);
        } else if (item.type.equalsIgnoreCase("3")) {

            try {

                String uri = "http://maps.google.com/maps?q=loc:" +
                        item.latitude + "," + item.longitude;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                adapter.activity.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (item.type.equalsIgnoreCase("4")) {

            try {

                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(item.url));
                adapter.activity.startActivity(viewIntent);
            } catch (Exception e) {

            }
        }
    }
}
