/*
 * Selects the tab that matches the pager's current page.
 */
package app.owner.tabs;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.owner.OwnerMainAccounting;

/** Brings the tab of the page shown into view and marks it selected. */
public class AccountingTabTask implements Runnable {
    public final OwnerMainAccounting activity;

    public AccountingTabTask(OwnerMainAccounting activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(activity.viewPager.getCurrentItem());
        // getTabAt returns null for a position with no tab, such as one past the tab count, and
        // then nothing is selected.
        if (tab != null) {
            tab.select();
        }
    }
}
