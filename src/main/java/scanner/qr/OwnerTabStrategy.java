/*
 * TabLayoutMediator calls this once per page position, and the icon comes from tabItems at the
 * same position, so that list needs an entry for every page.
 */
package scanner.qr;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.owner.OwnerMainActivity;

/** Gives each owner home tab its icon. */
public class OwnerTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final OwnerMainActivity activity;

    public OwnerTabStrategy(OwnerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setIcon(activity.tabItems.get(position).icon);
    }
}
