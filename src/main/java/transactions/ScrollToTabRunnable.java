/*
 * Runnable that reads the pager's current page index and selects the tab at that same index.
 * getTabAt yields null when no tab exists there, and the check skips that case.
 */
package transactions;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.owner.OwnerTransactions;

/** Brings the tab of the page shown into view and marks it selected. */
public class ScrollToTabRunnable implements Runnable {
    public final OwnerTransactions activity;

    public ScrollToTabRunnable(OwnerTransactions activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(activity.viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }
}
