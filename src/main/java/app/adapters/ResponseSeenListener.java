package app.adapters;

import v2.q_2;

/**
 * Logs a server reply with the prefix "ResponseSeen ".
 */
public class ResponseSeenListener implements q_2.b_2 {
    public ResponseSeenListener(NotificationAdapter3 notificationAdapter3) {
    }

    @Override
    public void d(Object response) {
        // The response must be a String, or the cast throws ClassCastException.
        LogUtils.log("ResponseSeen ",(String) response,System.out);
    }
}
