/*
 * Error listener passed with the start-session request; the dialog argument is not kept and a
 * failure changes no state.
 */
package app.tutorial;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorCallback implements Response.ErrorListener {
    public ErrorCallback(SectionSelectionDialog dialog) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // request errors are ignored
    }
}
