/*
 * Opens the chat screen from the payment announcements screen.
 */
package app.attachment.callback;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.school.PaymentAnnouncements;

public class PaymentChatListener implements View.OnClickListener {
    public final PaymentAnnouncements announcements;

    public PaymentChatListener(PaymentAnnouncements announcements) {
        this.announcements = announcements;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on the application context but started from the announcements
        // activity, so the chat opens in the same task above it.
        Intent mainIntent = new Intent(announcements.getApplicationContext(),
                MainChat.class);
        announcements.startActivity(mainIntent);
    }
}
