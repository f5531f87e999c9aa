/*
 * Volley response listener that prints the response, cast to String, after the prefix
 * "ResponseSeen "; the adapter argument is not stored.
 */
package app.adapters;

import com.android.volley.Response;

public class ResponseSeenListener implements Response.Listener {
    public ResponseSeenListener(NotificationAdapter3 notificationAdapter3) {
    }

    @Override
    public void onResponse(Object response) {
        LogUtils.log("ResponseSeen ",(String) response,System.out);
    }
}
