/*
 * Opens the student payment screen on top of the payment announcements screen, which stays running
 * below it.
 */
package app.attachment.callback;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.school.PaymentAnnouncements;
import com.jalrarix.platforms.school.StudentsPayment;

public class PaymentOpenListener implements View.OnClickListener  {
    public final PaymentAnnouncements announcements;

    public PaymentOpenListener(PaymentAnnouncements announcements) {
        this.announcements = announcements;
    }

    @Override
    public void onClick(View v) {
        // No extras are added, so StudentsPayment starts with no data from this screen.
        Intent mainIntent = new Intent(announcements.getApplicationContext(),
                StudentsPayment.class);
        announcements.startActivity(mainIntent);
    }

}
