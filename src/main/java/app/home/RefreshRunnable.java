/*
 * Applies UI changes to AllMessagesFragment's swipe refresh, chosen by mode. Both modes disable
 * and stop the refresh, and mode 0 also shows the dim overlay and animates its alpha to 0.3.
 * ChatListLoader.onScrollChange enables the refresh again when the view is scrolled to the top.
 */
package app.home;

import android.view.View;

public final class RefreshRunnable implements Runnable {
    public final int mode;
    public final AllMessagesFragment owner;

    @Override
    public final void run() {
        switch (mode) {
            default: {
                AllMessagesFragment owner = this.owner;
                owner.getBinding().swipeRefresh.setEnabled(false);
                owner.getBinding().swipeRefresh.setRefreshing(false);
                return;
            }
            case 0: {
                AllMessagesFragment owner = this.owner;
                int i = AllMessagesFragment.DEFAULT_INDEX;
                owner.getBinding().dimOverlay.setVisibility(View.VISIBLE);
                owner.getBinding().dimOverlay.animate().alpha(0.3f);
                owner.getBinding().swipeRefresh.setEnabled(false);
                owner.getBinding().swipeRefresh.setRefreshing(false);
            }
        }
    }

    public RefreshRunnable(AllMessagesFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
