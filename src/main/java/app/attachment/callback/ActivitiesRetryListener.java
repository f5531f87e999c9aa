/*
 * Retries the download of the image currently shown, using the URL that the page change callback
 * last stored in imageUrl.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.ActivitiesDetails;

public class ActivitiesRetryListener implements View.OnClickListener {
    public final ActivitiesDetails details;

    public ActivitiesRetryListener(ActivitiesDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.downloadImage(details.imageUrl);
    }
}
