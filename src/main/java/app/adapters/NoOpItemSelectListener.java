/*
 * Volley error listener that ignores every error; the NotificationAdapter3 passed to the
 * constructor is not stored.
 */
package app.adapters;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpItemSelectListener implements Response.ErrorListener {

    public NoOpItemSelectListener(NotificationAdapter3 notificationAdapter3) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
