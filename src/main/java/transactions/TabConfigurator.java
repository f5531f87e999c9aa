/*
 * Tab setup strategy for TabLayoutMediator: for each tab position it reads the activity's tab
 * entry at the same index and gives the tab either the date icon or the entry's title text.
 */
package transactions;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.owner.OwnerTransactions;

/** Names each transactions tab after its date range; the calendar tab shows the date icon. */
public class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final OwnerTransactions activity;

    public TabConfigurator(OwnerTransactions activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // A calendar entry gets only the icon, so its tab shows no text.
        if (activity.tabs.get(position).isCalendar) {
            tab.setIcon(R.drawable.ic_date);
        } else {
            tab.setText(activity.tabs.get(position).title);
        }
    }
}
