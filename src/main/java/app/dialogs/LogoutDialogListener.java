/*
 * Logout confirmation handler: it clears the bus session and stops the trip, then starts
 * LoginActivity and finishes MainBus, so the bus screen does not stay in the back stack.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrarix.platforms.bus.MainBus;
import com.jalrarix.platforms.school.LoginActivity;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final MainBus bus;

    public LogoutDialogListener(MainBus busActivity) {
        this.bus = busActivity;
    }

    public void onClick(DialogInterface dialog, int id) {

        this.bus.session.clear();
        this.bus.stopTrip();

        Intent loginActivity = new Intent(this.bus.getApplicationContext(),
                LoginActivity.class);
        this.bus.startActivity(loginActivity);
        this.bus.finish();
    }
}
