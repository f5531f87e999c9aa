/*
 * Closes the payment announcements screen when its close control is clicked, returning to the
 * activity below it in the back stack.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.PaymentAnnouncements;

public class PaymentCloseListener implements View.OnClickListener  {
    public final PaymentAnnouncements announcements;

    public PaymentCloseListener(PaymentAnnouncements announcements) {
        this.announcements = announcements;
    }

    @Override
    public void onClick(View v) {
        announcements.finish();
    }

}
