/*
 * Reads the pager's current page and selects the tab at the same index; a null tab, as for an
 * index outside the tab range, is skipped.
 */
package scanner.qr;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.owner.OwnerMainActivity;

/** Marks the tab of the owner home's page shown as selected once the tabs are laid out. */
public class DelayedStartTask implements Runnable {
    public final OwnerMainActivity activity;

    public DelayedStartTask(OwnerMainActivity activity) {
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
