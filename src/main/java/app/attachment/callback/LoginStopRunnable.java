package app.attachment.callback;

import com.jalrarix.platforms.school.LoginActivity;

/**
 * Posted task that stops the scan sound played on a QR login.
 */
public class LoginStopRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginStopRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.stop();
    }
}
