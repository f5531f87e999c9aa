/*
 * Tab configuration strategy that leaves every tab as created. The payment screen passed to it is
 * not kept.
 */
package app.attachment.callback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.school.StudentsPayment;

/**
 * Tab configuration strategy for StudentsPayment; configures nothing.
 */
public class StudentsPaymentTabSelectedListener implements TabLayoutMediator.TabConfigurationStrategy {

    public StudentsPaymentTabSelectedListener(StudentsPayment payment) {
    }

    /**
     * Tab text and icons are not set here, so they must be set elsewhere if needed.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
