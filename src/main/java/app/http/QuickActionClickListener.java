/*
 * Handles clicks on the quick-action screen: mode 0 retries loading the actions, and any other
 * value closes the screen.
 */
package app.http;

import android.view.View;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainQuickAction;

import org.json.JSONException;

public final class QuickActionClickListener implements View.OnClickListener {

    public final int mode;
    public final MainQuickAction activity;

    public QuickActionClickListener(MainQuickAction activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:{
                MainQuickAction activity = this.activity;

                // Swaps retry for the progress bar while the load starts; a JSONException from
                // loadQuickActions brings retry back and skips the adapter update.
                activity.getBinding().connectionFailure.progressBar.setVisibility(View.VISIBLE);
                activity.getBinding().connectionFailure.retryButton.setVisibility(View.GONE);

                try {
                    activity.loadQuickActions();
                    // Once the reload has started, the adapter's enabled flag is set to false and
                    // the list is redrawn.
                    activity.getAdapter().setEnabled(false);
                    activity.getAdapter().notifyDataSetChanged();
                    break;
                } catch (JSONException e) {
                    activity.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                    activity.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
            default:{
                MainQuickAction activity = this.activity;
                activity.finish();
                break;
            }
        }
    }
}
