/*
 * Runs a deferred view update on NotificationLogsFragment, chosen by mode. Mode 0 ends the loading
 * state and reveals the list; any other mode scrolls the horizontal filter bar to its right end.
 */
package app.home2;

public final class ViewStateRunnable implements Runnable {
    public final int mode;

    public final NotificationLogsFragment host;

    public ViewStateRunnable(NotificationLogsFragment notificationLogsFragment, int i) {
        this.mode = i;
        this.host = notificationLogsFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        NotificationLogsFragment notificationLogsFragment = this.host;
        switch (i) {
            case 0:
                // Leave the loading state and show the content
                notificationLogsFragment.getBinding().loadingConnection1.stopShimmer();
                // 8 is View.GONE and 0 is View.VISIBLE. flipperMain is reset to child 0 so that an
                // earlier failure page is not still displayed when it next becomes visible.
                notificationLogsFragment.getBinding().flipperMain.setVisibility(8);
                notificationLogsFragment.getBinding().flipperMain.setDisplayedChild(0);
                // The secondary shimmer, which refresh and filter changes start, is stopped only
                // while it is showing.
                if (notificationLogsFragment.getBinding().flipperSecondary.getVisibility() == 0) {
                    notificationLogsFragment.getBinding().loadingConnection11.stopShimmer();
                    notificationLogsFragment.getBinding().flipperSecondary.setVisibility(8);
                }
                notificationLogsFragment.getBinding().nestedScrollView.setVisibility(0);
                return;
            default:
                // 66 = View.FOCUS_RIGHT
                notificationLogsFragment.getBinding().horizontalFilter.fullScroll(66);
                return;
        }
    }
}
