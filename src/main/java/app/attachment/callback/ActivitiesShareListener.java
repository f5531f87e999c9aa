/*
 * Opens the system share chooser with the details screen's pendingValue as plain-text content.
 */
package app.attachment.callback;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.school.ActivitiesDetails;

public class ActivitiesShareListener implements View.OnClickListener {
    public final ActivitiesDetails details;

    public ActivitiesShareListener(ActivitiesDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is whatever pendingValue holds at click time; the subject is a fixed
        // literal and does not come from the item.
        String shareSub = details.pendingValue;
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject/Title");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareSub);
        // createChooser makes the system show the app picker each time instead of using a
        // remembered default app.
        details.startActivity(android.content.Intent.createChooser(intent, "Choose sharing method"));
    }
}
