/*
 * On a failed next-page request, clears the fragment's hasMore flag so the scroll listener stops
 * asking for further pages.
 */
package app.student;
import com.android.volley.Response;
import com.android.volley.VolleyError;


public class ExamsErrorListener implements Response.ErrorListener {
    public final OnlineExamsFragment fragment;

    public ExamsErrorListener(OnlineExamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        fragment.hasMore = false;
    }
}
