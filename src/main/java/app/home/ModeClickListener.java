/*
 * Handles two kinds of tap on AllMessagesFragment views, chosen by mode. Mode 0 is the retry
 * action: it shows the retry progress, hides the button and reloads the conversations. Any other
 * mode calls C(true) and E(5) on the fragment's behavior object and hides the dim overlay that
 * RefreshRunnable mode 0 makes visible.
 */
package app.home;

import android.view.View;

import org.json.JSONException;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final AllMessagesFragment owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {

            default: {

                AllMessagesFragment owner = this.owner;
                int i = AllMessagesFragment.DEFAULT_INDEX;
                owner.getBehavior().C(true);
                owner.getBehavior().E(5);
                owner.getBinding().dimOverlay.setVisibility(View.GONE);
                return;
            }
            case 0: {
                AllMessagesFragment owner = this.owner;
                int i = AllMessagesFragment.DEFAULT_INDEX;


                owner.getBinding().retryLayout.retryProgress.setVisibility(View.VISIBLE);
                owner.getBinding().retryLayout.retryButton.setVisibility(View.GONE);

                try {
                    owner.loadConversations();
                } catch (JSONException e) {
                    // If the request cannot be built, the progress is hidden and the retry button
                    // shown again so the user can try once more.
                    owner.getBinding().retryLayout.retryProgress.setVisibility(View.GONE);

                    owner.getBinding().retryLayout.retryProgress.setVisibility(View.GONE);
                    owner.getBinding().retryLayout.retryButton.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    public ModeClickListener(AllMessagesFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
