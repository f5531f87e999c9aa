package app.attachment.callback;

import com.jalrarix.platforms.school.LoginActivity;

/**
 * Posted task that stops the login loading animation.
 */
public class LoginStopRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginStopRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingAnimator.stop();
    }
}
