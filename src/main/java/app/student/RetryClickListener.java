/*
 * Retry button handler: swaps the try-again text for the progress bar and reloads page 1,
 * restoring the text if the request body cannot be built.
 */
package app.student;

import android.view.View;

import org.json.JSONException;

public class RetryClickListener implements View.OnClickListener {
    public final OnlineExamsFragment fragment;

    public RetryClickListener(OnlineExamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.tryAgainText.setVisibility(View.GONE);
        try {
            fragment.loadExams();
        } catch (JSONException e) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.tryAgainText.setVisibility(View.VISIBLE);
        }
    }
}
