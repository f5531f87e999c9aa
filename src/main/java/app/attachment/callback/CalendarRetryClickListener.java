/*
 * Retry button for the assignment calendar. It shows the progress bar, hides the try-again view
 * and calls fetchAssignments with the stored URL. A JSONException thrown during that call puts the
 * error views back.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.MaterialAssignemntCalendar;

import org.json.JSONException;

/**
 * Retry button click listener for MaterialAssignemntCalendar.
 * Resets error state and re-triggers fetchAssignments(url).
 */
public class CalendarRetryClickListener implements View.OnClickListener {

    public final MaterialAssignemntCalendar calendar;
    /**
     * Fixed at construction, so every retry click fetches the same URL.
     */
    public final String fileUrl;

    public CalendarRetryClickListener(MaterialAssignemntCalendar calendar, String fileUrl) {
        this.calendar = calendar;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onClick(View v) {
        calendar.progressBar.setVisibility(View.VISIBLE);
        calendar.tryAgainView.setVisibility(View.GONE);
        // Only exceptions thrown synchronously by fetchAssignments are handled here. Later
        // failures must restore the views elsewhere.
        try {
            calendar.fetchAssignments(fileUrl);
        } catch (JSONException e) {
            calendar.progressBar.setVisibility(View.GONE);
            calendar.tryAgainView.setVisibility(View.VISIBLE);
        }
    }
}
