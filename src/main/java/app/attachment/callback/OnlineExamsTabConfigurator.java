/*
 * Tab strategy for TabLayoutMediator that leaves each tab untouched, so tabs keep their initial
 * text and icon, which are empty by default.
 */
package app.attachment.callback;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.school.OnlineExams;

public class OnlineExamsTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public OnlineExamsTabConfigurator(OnlineExams onlineExams) {
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
